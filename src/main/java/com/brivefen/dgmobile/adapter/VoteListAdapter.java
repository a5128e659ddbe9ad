/*
 * Builds rows from vote_list_item for a list of VoteListInfo votes. getView caches views in a
 * holder tag and fills the title and the formatted start and end dates. It shows the planned and
 * actual vote counts as spannable strings whose leading part is drawn red. The row image comes
 * from the vote's image state and bitmap, and every image is stretched to fit.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.VoteListInfo;

import java.util.List;

public class VoteListAdapter extends BaseAdapter
{
	private Context context;
	private List<VoteListInfo> votes;

	public VoteListAdapter(Context context, List<VoteListInfo> votes)
	{
		this.context = context;
		this.votes = votes;
	}

	@Override
	public int getCount()
	{
		return votes.size();
	}

	@Override
	public Object getItem(final int position)
	{
		return getVote(position);
	}

	public VoteListInfo getVote(final int position)
	{
		// Unchecked: a position at or past getCount() throws from List.get.
		return votes.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		VoteViewHolder holder = null;

		if (convertView == null)
		{
			holder = new VoteViewHolder();
			convertView = View.inflate(context, R.layout.vote_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.startDate = (TextView) convertView.findViewById(R.id.tvStartDate);
			holder.endDate = (TextView) convertView.findViewById(R.id.tvEndDate);
			holder.voteNumber = (TextView) convertView.findViewById(R.id.voteNumber);
			holder.actualVoteNumber = (TextView) convertView.findViewById(R.id.actualVoteNumber);
			holder.image = (ImageView) convertView.findViewById(R.id.link_img);
			convertView.setTag(holder);
		}
		else
		{
			holder = (VoteViewHolder) convertView.getTag();
		}

		VoteListInfo vote = votes.get(position);
		holder.title.setText(vote.getTitle());
		// The resource strings are format patterns; String.format inserts the start or end time
		// into them.
		holder.startDate.setText(String.format(context.getString(R.string.vote_start_date), vote.getStartTime()));
		holder.endDate.setText(String.format(context.getString(R.string.vote_end_date), vote.getEndTime()));
		ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);// 设置 字体颜色
		SpannableString ss = new SpannableString(String.format(context.getString(R.string.vote_voteNumber), vote.getVoteNumber()));
		// Red covers characters from 0 up to three before the end, leaving the last three in the
		// default color; for example, a formatted text of 10 characters is red at indices 0 to 6.
		ss.setSpan(fcs, 0, ss.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.voteNumber.setText(ss);
		// The same span object is attached to a second SpannableString, so the actual-vote text is
		// styled the same way.
		SpannableString ss1 = new SpannableString(String.format(context.getString(R.string.vote_actualVoteNumber), vote.getActualVoteNumber()));
		ss1.setSpan(fcs, 0, ss1.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.actualVoteNumber.setText(ss1);

		// image state: 9990 no image, 9991 loading, 9992 loaded
		if(vote.getImage_state() == 9990)
			holder.image.setImageResource(R.drawable.home_list_image);
			else if(vote.getImage_state() == 9991)
			holder.image.setImageResource(R.drawable.image_loading);
			else if(vote.getImage_state() == 9992 && vote.getBmp() != null)
			holder.image.setImageBitmap(vote.getBmp());
			// Sits outside the if chain, so it runs for every row whatever the image state.
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

		return convertView;
	}

	private class VoteViewHolder
	{
		public TextView title;
		public TextView startDate;
		public TextView endDate;
		public TextView voteNumber;
		public TextView actualVoteNumber;
		public ImageView image;
	}

	public List<VoteListInfo> getVotes()
	{
		return votes;
	}
}
