/*
 * Replacement for groundrecycleradapter's group-title click listener, which no registry serves.
 * See GroupRecyclerAdapter.
 */
package groundrecycleradapter;

import android.view.View;

public interface OnGroupClickListener {

	void onGroupItemClick(View itemView, int groupPosition);
}
