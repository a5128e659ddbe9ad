/*
 * Shows one vote's details for the id passed in the "fid" extra and lets the user pick one option
 * and submit it. onCreate reads the id, binds the views, shows a loading dialog and posts a
 * details request. onDetailsLoaded fills the header and builds the option rows or result bars
 * according to the "start" state ("doing", "before", "after"). onClick keeps one row highlighted
 * and stores its key in selectedKey, and the vote button posts that key through submitVote;
 * onSubmitResult handles the reply. voteState and voted come from the details reply and decide
 * what every click does, so clicks only act once the details have loaded.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.VoteOptionsInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 类描述：投票详情Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class VoteDetailActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 投票的ID
	 */
	private String voteId = "";

	/**
	 * 对话框
	 */
	private ProgressDialog progressDialog;

	/**
	 * 提交的选项
	 */
	private String selectedKey = "";

	/**
	 * 投票选项显示的区域
	 */
	private LinearLayout optionsLayout;

	/**
	 * 结束后，选项显示的区域
	 */
	private LinearLayout overLayout;

	/**
	 * 进行中的选项信息数据
	 */
	private LinearLayout ingLayout;

	/**
	 * 标识是否投过票
	 */
	private boolean voted = false;

	/**
	 * 投票的状态
	 */
	private String voteState = "";

	/**
	 * 投票标题
	 */
	private TextView titleView;

	/**
	 * 发布时间
	 */
	private TextView pubDateView;

	/**
	 * 开始时间
	 */
	private TextView startTimeView;

	/**
	 * 期望投票人数
	 */
	private TextView voteNumberView;

	/**
	 * 实际投票人数
	 */
	private TextView actualVoteNumberView;

	/**
	 * 内容
	 */
	WebView contentWebView;

	/**
	 * 剩余日期
	 */
	private TextView deadlineView;

	/**
	 * 投票按钮的文本
	 */
	private TextView voteButtonText;

	/**
	 * 选项
	 */
	private List<LinearLayout> optionViews = new ArrayList<LinearLayout>();

	/**
	 * 投票按钮
	 */
	private LinearLayout voteButtonLayout;

	/**
	 * 关闭提交对话框
	 */
	public void adjustNavHeight()
	{
		// The field is only set when the vote button starts a submission, so before any submit
		// this does nothing; the loading dialog is a different one held on app.
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_votedetail);
		readIntentExtras();
		initViews();
		// The loading dialog lives on the shared app object and is closed by
		// app.dismissProgressDialog in the finally block of onDetailsLoaded, separate from the
		// submit dialog in progressDialog.
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
		loadVoteDetails();
	}

	/**
	 * 读取意图的参数
	 */
	private void readIntentExtras()
	{
		final Bundle bundle = getIntent().getExtras();
		// Without a "fid" extra voteId stays empty and both requests are still sent with that
		// empty id.
		if (bundle != null)
		{
			if (bundle.containsKey("fid"))
			{
				voteId = bundle.getString("fid");
			}
		}
	}

	private void initViews()
	{
		setTitleText(Integer.valueOf(R.string.detail));
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
		optionsLayout = (LinearLayout) findViewById(R.id.llVoteOptions);
		overLayout = (LinearLayout) findViewById(R.id.llVoteOver);
		ingLayout = (LinearLayout) findViewById(R.id.llVoteIng);
		titleView = (TextView) findViewById(R.id.title);
		pubDateView = (TextView) findViewById(R.id.tvPubdate);
		startTimeView = (TextView) findViewById(R.id.tvStartTime);
		voteNumberView = (TextView) findViewById(R.id.tvVoteNumber);
		actualVoteNumberView = (TextView) findViewById(R.id.tvActualVoteNumber);
		contentWebView = (WebView) findViewById(R.id.webContent);
		// JavaScript is enabled for the vote content shown in this view; the class-level
		// SuppressLint covers this call.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.setHorizontalScrollBarEnabled(false);
		contentWebView.setVerticalScrollBarEnabled(true);
		deadlineView = (TextView) findViewById(R.id.tvTitle);
		voteButtonText = (TextView) findViewById(R.id.tvVoteBtn);
		voteButtonLayout = (LinearLayout) findViewById(R.id.llVoteBtn);
		// The button shares this activity's onClick with every option row; onClick tells them
		// apart by the row's tag and the view id.
		voteButtonLayout.setOnClickListener(this);
	}

	/**
	 * 提交选项
	 */
	private void submitVote()
	{
		final JSONObject params = new JSONObject();
		// 操作
		params.put("action", "mobileVoteService");
		// 请求参数
		params.put("module", "getVoteAction");
		// 参数
		final JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", voteId);
		// selectedKey is preset to the first option's key when an unvoted "doing" vote loads, so
		// it stays empty only if no options arrived.
		paras.put("typeid", selectedKey);
		params.put("paras", paras);
		// VoteDetailDataCallback receives the reply and holds this activity.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params, new VoteDetailDataCallback(this));
	}

	public void onSubmitResult(final JSONObject result)
	{
		// Closes the submit dialog first. The submission counts as accepted only when state is
		// "success" and code is 200; for example "success" with code 500 shows the failure dialog.
		// Both dialogs show the server's "message", and on success VoteDetailCloseListener gets
		// the activity for the dialog's close.
		adjustNavHeight();
		final String state = result.optString("state");
		final int code = result.optInt("code");
		if (state.equals("success") && code == 200)
		{
			DialogHelper.showMessageDialogWithListener(this, result.optString("message"), "提交成功", new VoteDetailCloseListener(this));
		}
		else
		{
			DialogHelper.showMessageDialog(this, result.optString("message"), "提交失败");
		}
	}

	/**
	 * 加载投票详情
	 */
	private void loadVoteDetails()
	{
		final JSONObject params = new JSONObject();
		// 操作
		params.put("action", "mobileVoteService");
		// 请求参数
		params.put("module", "getVoteDetails");
		// 参数
		final JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("fid", voteId);
		params.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params, new VoteDetailLoadCallback(this));
	}

	public void onDetailsLoaded(final JSONObject result)
	{
		try
		{
			// Nothing is rendered unless both "result" and its "datalist" are present. Any
			// exception while parsing lands in the catch block, and the finally block still closes
			// the loading dialog, so a malformed reply leaves the screen partly filled.
			if (!result.isNull("result"))
			{
				final JSONObject resultObj = result.optJSONObject("result");
				if (!resultObj.isNull("datalist"))
				{
					final JSONObject datalistObj = resultObj.optJSONObject("datalist");
					// "start" picks the branch below; any other value fills only the header
					// fields.
					voteState = datalistObj.optString("start");
					voted = datalistObj.optBoolean("isvoted");
					titleView.setText(datalistObj.optString("title"));
					pubDateView.setText(getString(R.string.vote_pubdate) + " " + datalistObj.optString("pubdate"));
					startTimeView.setText(getString(R.string.vote_startTime) + " " + datalistObj.optString("startTime"));
					// The counts go through String.format, so these strings need an integer
					// placeholder; optInt gives 0 when the number is missing.
					voteNumberView.setText(String.format(getString(R.string.vote_voteNumber), datalistObj.optInt("voteNumber")));
					actualVoteNumberView.setText(String.format(getString(R.string.vote_actualVoteNumber), datalistObj.optInt("actualVoteNumber")));
					final String content = datalistObj.optString("content");
					// The "content" value is used as the request URL for a separate fetch;
					// VoteDetailWebCallback gets both the activity and that URL.
					HttpRequestHelper.post(this, content, null, new VoteDetailWebCallback(this, content));
					// 进行中
					if (voteState.equals("doing"))
					{
						optionsLayout.setVisibility(View.VISIBLE);
						overLayout.setVisibility(View.GONE);
						// Unlike the opt reads above, getString throws when "endTime" is absent,
						// and the catch block then skips everything below, including the option
						// rows.
						deadlineView.setText(String.format(getString(R.string.vote_deadlineday_v1), CommonUtils.getDaysFromNow(datalistObj.getString("endTime"))));
						final JSONArray datalist = datalistObj.optJSONArray("resultdata");
						if (datalist.length() > 0)
						{
							for (int i = 0; i < datalist.length(); i++)
							{
								final VoteOptionsInfo optionsInfo = new VoteOptionsInfo();
								optionsInfo.setName(datalist.optJSONObject(i).optString("name"));
								optionsInfo.setKey(datalist.optJSONObject(i).optString("key"));
								optionsInfo.setValue(datalist.optJSONObject(i).optString("value"));
								// Each option becomes an inflated row preceded by a 2-pixel
								// divider. The VoteOptionsInfo tag is what onClick reads back to
								// get the key, and optionViews keeps the rows for re-highlighting.
								final LinearLayout voteIngLayout = (LinearLayout) View.inflate(this, R.layout.layout_vote_ing, null);
								final ImageView ivIcon = (ImageView) voteIngLayout.findViewById(R.id.ivIcon);
								final TextView tvName = (TextView) voteIngLayout.findViewById(R.id.tvName);
								ivIcon.setImageResource(R.drawable.icon_nor);
								StringUtils.setText(tvName, optionsInfo.getName());
								voteIngLayout.setTag(optionsInfo);
								voteIngLayout.setOnClickListener(this);
								final View line = new View(this);
								line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
								line.setBackgroundColor(getResources().getColor(R.color.main_two_grey));
								optionViews.add(voteIngLayout);
								ingLayout.addView(line);
								ingLayout.addView(voteIngLayout);
							}
						}
						// When not yet voted, the button text turns green and the first row (i ==
						// 0) is preselected, so pressing the button without tapping a row submits
						// the first option's key.
						if (!voted)
						{
							voteButtonText.setTextColor(getResources().getColor(R.color.vote_green));
							if (optionViews.size() > 0)
							{
								for (int i = 0; i < optionViews.size(); i++)
								{
									final LinearLayout voteIngLayout = optionViews.get(i);
									VoteOptionsInfo optionsInfo = (VoteOptionsInfo) voteIngLayout.getTag();
									ImageView ivIcon = (ImageView) voteIngLayout.findViewById(R.id.ivIcon);
									if (i == 0)
									{
										ivIcon.setImageResource(R.drawable.icon_selected);
										selectedKey = optionsInfo.getKey();
									}
									else
									{
										ivIcon.setImageResource(R.drawable.icon_nor);
									}
								}
							}
						}
						else
						{
							voteButtonText.setTextColor(getResources().getColor(R.color.main_dark_grey));
						}
					}
					// 即将开始
					else if (voteState.equals("before"))
					{
						// Upcoming votes use the v2 deadline string, which is still computed from
						// "endTime".
						deadlineView.setText(String.format(getString(R.string.vote_deadlineday_v2), CommonUtils.getDaysFromNow(datalistObj.getString("endTime"))));
						// Setting voted makes an upcoming vote act like one already voted: its
						// rows are shown, but onClick never changes the selection and the button
						// never submits.
						voted = true;
						optionsLayout.setVisibility(View.VISIBLE);
						overLayout.setVisibility(View.GONE);
						voteButtonText.setTextColor(getResources().getColor(R.color.main_dark_grey));
						final JSONArray datalist = datalistObj.optJSONArray("resultdata");
						if (datalist.length() > 0)
						{
							for (int i = 0; i < datalist.length(); i++)
							{
								final VoteOptionsInfo optionsInfo = new VoteOptionsInfo();
								optionsInfo.setName(datalist.optJSONObject(i).optString("name"));
								optionsInfo.setKey(datalist.optJSONObject(i).optString("key"));
								optionsInfo.setValue(datalist.optJSONObject(i).optString("value"));
								final LinearLayout voteIngLayout = (LinearLayout) View.inflate(this, R.layout.layout_vote_ing, null);
								final ImageView ivIcon = (ImageView) voteIngLayout.findViewById(R.id.ivIcon);
								final TextView tvName = (TextView) voteIngLayout.findViewById(R.id.tvName);
								ivIcon.setImageResource(R.drawable.icon_nor);
								StringUtils.setText(tvName, optionsInfo.getName());
								voteIngLayout.setTag(optionsInfo);
								voteIngLayout.setOnClickListener(this);
								final View line = new View(this);
								line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
								line.setBackgroundColor(getResources().getColor(R.color.main_two_grey));
								optionViews.add(voteIngLayout);
								ingLayout.addView(line);
								ingLayout.addView(voteIngLayout);
							}
						}
					}
					// 已经结束
					else if (voteState.equals("after"))
					{
						// Ended votes hide the selectable rows and show one progress bar per
						// option instead.
						optionsLayout.setVisibility(View.GONE);
						overLayout.setVisibility(View.VISIBLE);
						final JSONArray resultdata = datalistObj.optJSONArray("resultdata");
						final int actualVoteNumber = datalistObj.optInt("actualVoteNumber");
						for (int i = 0; i < resultdata.length(); i++)
						{
							final String name = resultdata.getJSONObject(i).optString("name");
							final int value = resultdata.getJSONObject(i).optInt("value");
							final View view = View.inflate(this, R.layout.layout_vote_over, null);
							final ProgressBar pgBar = (ProgressBar) view.findViewById(R.id.pgBar);
							final TextView tvName = (TextView) view.findViewById(R.id.tvName);
							final TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
							final TextView tvPercentage = (TextView) view.findViewById(R.id.tvPercentage);
							StringUtils.setText(tvName, name);
							StringUtils.setText(tvCount, String.format(getString(R.string.vote_count), value));
							// The bar maximum is the total turnout, so each bar's fill is the
							// option's share. For example, value 3 with actualVoteNumber 12 fills
							// a quarter and shows 25 formatted by vote_percentage, then "%". With
							// zero turnout the bar and percentage are left unset, which avoids
							// dividing by zero.
							if (actualVoteNumber > 0)
							{
								pgBar.setMax(actualVoteNumber);
								pgBar.setProgress(value);
								tvPercentage.setText(String.format(getString(R.string.vote_percentage), (float) value / actualVoteNumber * 100) + "%");
							}
							final View line = new View(this);
							line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
							line.setBackgroundColor(getResources().getColor(R.color.main_two_grey));
							overLayout.addView(line);
							overLayout.addView(view);
						}
					}
				}
			}
		}
		catch (final Exception e)
		{
		}
		finally
		{
			// Runs whether parsing succeeded or threw, so the loading dialog opened in onCreate is
			// always closed.
			app.dismissProgressDialog();
		}
	}

	@Override
	public void onClick(final View v)
	{
		// Only option rows carry a VoteOptionsInfo tag; the vote button has none, so it goes
		// straight to the switch below.
		final VoteOptionsInfo optionsInfo = (VoteOptionsInfo) v.getTag();
		if (optionsInfo != null)
		{
			// One tip per tap, not one per option row.
			// 即将开始的投票
			if (voteState.equals("before"))
			{
				Toaster.showToastRes(this, R.string.tips_vote_notindoingstate);
			}
			else if (voted)
			{
				Toaster.showToastRes(this, R.string.tips_vote_do);
			}
			// Only for a "doing" vote not yet voted: rows whose key equals the tapped key get the
			// selected icon and the others are reset. Duplicate keys would light several rows
			// while selectedKey holds that shared key.
			for (final LinearLayout voteIngLayout : optionViews)
			{
				final VoteOptionsInfo itemOptionsInfo = (VoteOptionsInfo) voteIngLayout.getTag();
				if (!voteState.equals("before") && !voted)
				{
					final ImageView ivIcon = (ImageView) voteIngLayout.findViewById(R.id.ivIcon);
					if (itemOptionsInfo.getKey().equals(optionsInfo.getKey()))
					{
						ivIcon.setImageResource(R.drawable.icon_selected);
						selectedKey = itemOptionsInfo.getKey();
					}
					else
					{
						ivIcon.setImageResource(R.drawable.icon_nor);
					}
				}
			}
		}
		// Only the vote button's id is handled; any other view falls to default after the
		// selection logic above.
		switch (v.getId())
		{
		case R.id.llVoteBtn:
			// 即将开始的投票
			if (voteState.equals("before"))
			{
				Toaster.showToastRes(this, R.string.tips_vote_notindoingstate);
			}
			else if (!voted)
			{
				// Kept in progressDialog so adjustNavHeight can close it when onSubmitResult runs.
				progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);
				submitVote();
			}
			else
			{
				// 只有正在进行中的才提示
				if (voteState.equals("doing"))
				{
					Toaster.showToastRes(this, R.string.tips_vote_do);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		// The web view is destroyed before super.onDestroy so it releases its resources with the
		// activity.
		if (contentWebView != null)
		{
			contentWebView.destroy();
		}
		super.onDestroy();
	}
}
