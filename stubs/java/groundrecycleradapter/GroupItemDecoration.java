/*
 * Small working replacement for groundrecycleradapter's GroupItemDecoration, which no registry
 * serves: draws a divider above each row of a GroupRecyclerAdapter's list, taking the drawable's
 * own height as the gap: the group divider above every group title but the first, the title
 * divider above a group's first child, and the child divider between two children.
 */
package groundrecycleradapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupItemDecoration extends RecyclerView.ItemDecoration {

	private final GroupRecyclerAdapter<?, ?, ?> adapter;

	private Drawable groupDivider;

	private Drawable titleDivider;

	private Drawable childDivider;

	public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
		this.adapter = adapter;
	}

	public void setGroupDivider(Drawable divider) {
		groupDivider = divider;
	}

	public void setTitleDivider(Drawable divider) {
		titleDivider = divider;
	}

	public void setChildDivider(Drawable divider) {
		childDivider = divider;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		Drawable divider = dividerAbove(parent.getChildAdapterPosition(view));
		outRect.set(0, height(divider), 0, 0);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			Drawable divider = dividerAbove(parent.getChildAdapterPosition(child));
			int height = height(divider);
			if (height > 0) {
				int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
				divider.setBounds(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom);
				divider.draw(canvas);
			}
		}
	}

	private Drawable dividerAbove(int position) {
		if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
			return null;
		}
		int[] at = adapter.locate(position);
		if (at[1] < 0) {
			return at[0] == 0 ? null : groupDivider;
		}
		return at[1] == 0 ? titleDivider : childDivider;
	}

	private static int height(Drawable divider) {
		return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 0);
	}
}
