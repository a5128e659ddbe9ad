/*
 * Small working replacement for groundrecycleradapter's GroupRecyclerAdapter, which no registry
 * serves: a RecyclerView adapter over a list of groups that shows each group as a title row
 * followed by its child rows. Subclasses create and bind both kinds of row; clicks on a row go to
 * the group or child listener with the row's group and child positions.
 */
package groundrecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_GROUP = 0;

	private static final int TYPE_CHILD = 1;

	private final List<G> groups;

	private OnGroupClickListener onGroupClickListener;

	private OnChildClickListener onChildClickListener;

	/** The adapter shows this list itself, so later changes to it show after a notify call. */
	public GroupRecyclerAdapter(List<G> groups) {
		this.groups = groups;
	}

	protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

	protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

	protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

	protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

	protected abstract int getChildCount(G group);

	public G getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public void setOnGroupClickListener(OnGroupClickListener listener) {
		onGroupClickListener = listener;
	}

	public void setOnChildClickListener(OnChildClickListener listener) {
		onChildClickListener = listener;
	}

	public void clearAllData() {
		groups.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		int count = 0;
		for (G group : groups) {
			count += 1 + getChildCount(group);
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final RecyclerView.ViewHolder holder = viewType == TYPE_GROUP
				? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				int[] at = locate(position);
				if (at[1] < 0) {
					if (onGroupClickListener != null) {
						onGroupClickListener.onGroupItemClick(v, at[0]);
					}
				} else if (onChildClickListener != null) {
					onChildClickListener.onChildClick(v, at[0], at[1]);
				}
			}
		});
		return holder;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			onBindGroupViewHolder((GVH) holder, at[0]);
		} else {
			onBindChildViewHolder((CVH) holder, at[0], at[1]);
		}
	}

	/**
	 * The group and child positions of an adapter position; the child position is -1 for a
	 * group's title row.
	 */
	int[] locate(int position) {
		int start = 0;
		for (int group = 0; group < groups.size(); group++) {
			int size = 1 + getChildCount(groups.get(group));
			if (position < start + size) {
				return new int[] {group, position - start - 1};
			}
			start += size;
		}
		throw new IndexOutOfBoundsException("position " + position + " of " + start);
	}
}
