package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.ToDoVo;

import java.util.List;

public class ToDoListAdapter extends BaseAdapter {
	private Context context;
	private List<ToDoVo> todos;

	public ToDoListAdapter(Context context, List<ToDoVo> todos) {
		this.context = context;
		this.todos = todos;
	}

	@Override
	public int getCount() {
		return todos.size();
	}

	@Override
	public Object getItem(int position) {
		return getToDo(position);
	}

	public ToDoVo getToDo(int position) {
		return todos.size() > position ? todos.get(position) : new ToDoVo();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToDoViewHolder holder = null;
		if (convertView == null) {
			holder = new ToDoViewHolder();
			convertView = View.inflate(context, R.layout.item_list_todo, null);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.type = (TextView) convertView.findViewById(R.id.tvType);
			convertView.setTag(holder);
		} else {
			holder = (ToDoViewHolder) convertView.getTag();
		}

		ToDoVo todo = getToDo(position);
		// Types 1 and 2 share the blue style, 3 and 4 the red style, and 5 the green style, each
		// with its own label. Any other value leaves the badge untouched, so a recycled row keeps
		// the label, color and background it had before.
		if (todo.getType() == 1) {
			holder.type.setBackgroundResource(R.drawable.tab_boder_both_mgblue);
			holder.type
					.setTextColor(context.getResources().getColor(
							R.color.oval_blue));
			holder.type.setText("报表");
		} else if (todo.getType() == 2) {
			holder.type.setBackgroundResource(R.drawable.tab_boder_both_mgblue);
			holder.type
					.setTextColor(context.getResources().getColor(
							R.color.oval_blue));
			holder.type.setText("临时");
		} else if (todo.getType() == 3) {
			holder.type.setBackgroundResource(R.drawable.tab_boder_both_mgred);
			holder.type.setTextColor(context.getResources().getColor(
					R.color.oval_red));
			holder.type.setText("合同");
		} else if (todo.getType() == 4) {
			holder.type.setBackgroundResource(R.drawable.tab_boder_both_mgred);
			holder.type.setTextColor(context.getResources().getColor(
					R.color.oval_red));
			holder.type.setText("资产");
		} else if (todo.getType() == 5) {
			holder.type.setBackgroundResource(R.drawable.tab_boder_both_mggreen);
			holder.type.setTextColor(context.getResources().getColor(
					R.color.oval_green));
			holder.type.setText("领导");
		}
		// The title is set whatever the type.
		holder.title.setText(todo.getTitle());

		return convertView;
	}

	public void setToDos(List<ToDoVo> todos) {
		this.todos = todos;
		this.notifyDataSetChanged();
	}

	private class ToDoViewHolder {
		public TextView title;
		public TextView type;
	}
}
