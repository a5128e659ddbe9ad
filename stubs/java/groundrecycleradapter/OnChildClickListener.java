/*
 * Replacement for groundrecycleradapter's child-row click listener, which no registry serves.
 * See GroupRecyclerAdapter.
 */
package groundrecycleradapter;

import android.view.View;

public interface OnChildClickListener {

	void onChildClick(View itemView, int groupPosition, int childPosition);
}
