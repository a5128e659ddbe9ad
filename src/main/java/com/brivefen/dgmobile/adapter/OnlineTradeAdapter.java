/*
 * Renders online auction rows from OnlineTradeInfo items: prices with grey titles, bid and
 * onlooker counts with red numbers, a picture chosen by image state, and a state-dependent title
 * tag, countdown and action button. Each item's state string is compared with labels loaded from
 * string resources in the constructor, so those labels must match what the data supplies. Touching
 * a row sets flag through ItemTouchListener, and ClickDelayHandler clears it after a delay; while
 * it is set, notifyDataSetChanged drops refreshes that keep the same row count.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.OnlineTradeInfo;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.List;

public class OnlineTradeAdapter extends BaseAdapter {
	 private Context context;
	 /**
	  * Declared as Object, but getView casts each element to OnlineTradeInfo, so any other type
	  * throws ClassCastException there.
	  */
	 private List<Object> items;
	 private String RED = "#F44336";//红色
	 private String GREEN = "#0D8C67";//绿色
	 private String GRAY = "#717171";//灰色
	 /**
	  * Parsed once here and reused as span colors; GREEN is only passed as a string to
	  * buildTitleStatus.
	  */
	 private int greyColor=Color.parseColor(GRAY);//灰色
	 private int redColor=Color.parseColor(RED);//红色
	 private String pricountsFormat="";
	 private String startPriceTitle="";
	 private String nowPriceTitle="";
	 private String stateClosedLabel="";//已结束
	 private String stateSettledLabel="";//已结束
	 private String stateDoneLabel="";//已结束
	 private String stateRunningLabel="";//竞买中
	 private String stateOpenLabel="";//即将竞买
	 private String reportLabel="";//报名
	 private String remainingTimeFormat="";//剩余时间*天*时*分*秒
	//触摸列表项时暂不刷新，延时后由handler恢复
	boolean flag;
	ClickDelayHandler mHandler = new ClickDelayHandler();

   /**
    * Clears flag on any message. The no-argument Handler binds to the thread that builds the
    * adapter, so that thread needs a Looper.
    */
   class ClickDelayHandler extends Handler {
       private ClickDelayHandler() {}

       @Override
       public void handleMessage(Message msg) {
           flag = false;
           super.handleMessage(msg);
       }
   }
   
	public OnlineTradeAdapter(Context context, List<Object> items) {
		this.context = context;
		this.items = items;
		// Labels and formats are read once, so getView does no lookups for them.
		pricountsFormat=this.context.getString(R.string.onlinetrade_pricounts);
		startPriceTitle=this.context.getString(R.string.onlinetrade_startPrice_title);
		nowPriceTitle=this.context.getString(R.string.onlinetrade_nowPrice_title);
		stateClosedLabel=this.context.getString(R.string.onlinetrade_stute_lb);
		stateSettledLabel=this.context.getString(R.string.onlinetrade_stute_jsjt);
		stateDoneLabel=context.getResources().getString(R.string.onlinetrade_stute_wcjy);
		stateRunningLabel=this.context.getString(R.string.onlinetrade_stute_zzjt);
		stateOpenLabel=this.context.getString(R.string.onlinetrade_stute_jjjt);
		remainingTimeFormat=this.context.getString(R.string.onlinetrade_last_time);
		reportLabel=this.context.getString(R.string.go_report);
		
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		OnlineTradeHolder holder = null;
		if (convertView == null) {
			holder = new OnlineTradeHolder();
			convertView = View.inflate(context, R.layout.onlinetrade_item, null);
			holder.mainLayout=(LinearLayout) convertView.findViewById(R.id.main_linear);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.ivImage);
			holder.startPriceView = (TextView) convertView.findViewById(R.id.tvStartPrice);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.nowPriceView = (TextView) convertView.findViewById(R.id.tvNowPrice);
			holder.bidButton = (TextView) convertView.findViewById(R.id.tvBtn);
			holder.onlookersView = (TextView) convertView.findViewById(R.id.tvOnlookers);
			holder.bidPersonView = (TextView) convertView.findViewById(R.id.tvRealBidPersonSize);
			holder.stateView = (TextView) convertView.findViewById(R.id.tvStateOrDate);
			holder.orgNameView = (TextView) convertView.findViewById(R.id.tvOrgName);
			convertView.setTag(holder);
		} else {
			holder = (OnlineTradeHolder) convertView.getTag();
		}
		
		OnlineTradeInfo info=(OnlineTradeInfo) items.get(postion);
		// A new ItemTouchListener is set on every bind and replaces the previous one on a recycled
		// row.
		holder.mainLayout.setOnTouchListener(new ItemTouchListener(this));
		
		// Only the title part, 0 to startPriceTitle.length(), is grey; the price after it keeps
		// the view's own color.
		SpannableString startPrice_spanstr=new SpannableString(startPriceTitle+info.getStartPrice());
		startPrice_spanstr.setSpan(new ForegroundColorSpan(greyColor), 0, startPriceTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		SpannableString now_price_spanstr=null;
		now_price_spanstr=new SpannableString(nowPriceTitle+info.getNowPrice());
		now_price_spanstr.setSpan(new ForegroundColorSpan(greyColor), 0,nowPriceTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		holder.startPriceView.setText(startPrice_spanstr);
		holder.nowPriceView.setText(now_price_spanstr);
		
		String numString_bid_btn=""+info.getLink_offer_right_count()+"";
		// The count is turned into a string and parsed back as the format argument; everything but
		// the last three characters of the formatted text is red.
		SpannableString myspan_bid_btn=new SpannableString(String.format(pricountsFormat, Integer.valueOf(numString_bid_btn)));
		myspan_bid_btn.setSpan(new ForegroundColorSpan(redColor), 0, myspan_bid_btn.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		holder.bidButton.setText(myspan_bid_btn);//竞买次数
		
		String numString_bidPerson=""+info.getLink_offer_left_count()+"";
		SpannableString myspan_bidPerson=new SpannableString(String.format(pricountsFormat, Integer.valueOf(numString_bidPerson)));
		myspan_bidPerson.setSpan(new ForegroundColorSpan(redColor), 0, myspan_bidPerson.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		SpannableString wgCount_span=new SpannableString(String.format(context.getString(R.string.onlinetrade_wgcount), info.getWg_count()));
		holder.onlookersView.setText(wgCount_span);
		
		//设置实际出价人
		SpannableString RealBidPersonSize_span=new SpannableString(String.format(context.getString(R.string.onlinetrade_realBidPersonSize), info.getRealBidPersonSize()));
		// As above, red covers all but the last three characters.
		RealBidPersonSize_span.setSpan(new ForegroundColorSpan(redColor), 0, RealBidPersonSize_span.length()-3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		holder.bidPersonView.setText(RealBidPersonSize_span);
		
		// Hidden only for the not-yet-started state; every other state sets it visible again,
		// which a recycled row needs.
		if(info.getState().equals(stateOpenLabel)){//状态即将竞买时，隐藏实际出价人
			holder.bidPersonView.setVisibility(View.GONE);
		}else{
			holder.bidPersonView.setVisibility(View.VISIBLE);
		}
		// Set on every bind so a recycled row starts from grey.
		holder.stateView.setTextColor(greyColor);
		if(!StringUtils.isEmpty(info.getOrgName())){
			holder.orgNameView.setText(info.getOrgName());
			holder.orgNameView.setVisibility(View.VISIBLE);
		}else{
			holder.orgNameView.setVisibility(View.GONE);
		}
		
		//image_state 9990:默认图片,9991:加载中占位图,9992:真实图片
		if(info.getImage_state()==9990) {
			holder.pictureView.setImageResource(R.drawable.home_list_image);
		} else if(info.getImage_state()==9991) {
			holder.pictureView.setImageResource(R.drawable.image_loading);
		} else if(info.getImage_state()==9992 && info.getBmp()!=null) {
			holder.pictureView.setImageBitmap(info.getBmp());
		}
		holder.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);		
		
		// The three finished labels are separate resource strings but give the same result: fixed
		// finished text, a grey title tag and no button.
		if(info.getState().equals(stateClosedLabel)){//已结束
			holder.stateView.setText("已结束");
			holder.titleView.setText(buildTitleStatus(info.getState(), info.getTitle(),GRAY));
			holder.bidButton.setVisibility(View.GONE);
		}else if(info.getState().equals(stateSettledLabel)){//已结束
			holder.stateView.setText("已结束");
			holder.titleView.setText(buildTitleStatus(info.getState(), info.getTitle(),GRAY));
			holder.bidButton.setVisibility(View.GONE);
		}else if(info.getState().equals(stateDoneLabel)){//已结束
			holder.stateView.setText("已结束");
			holder.titleView.setText(buildTitleStatus(info.getState(), info.getTitle(),GRAY));
			holder.bidButton.setVisibility(View.GONE);
			
		}else if(info.getState().equals(stateRunningLabel)){//竞买中
			// Running items get a red tag, a highlighted countdown and a red button;
			// buildOfferCount's text replaces the red-number text set on the button earlier.
			holder.titleView.setText(buildTitleStatus(info.getState(), info.getTitle(),RED));
			
			// remainingTimeFormat receives the four values in day, hour, minute, second order, the
			// same order highlightTimeText searches for them.
			String time=String.format(remainingTimeFormat, info.getMday(),info.getMhour(),info.getMmin(),info.getMsecond());
			SpannableStringBuilder myspan_time=highlightTimeText(time,info.getMday()+"",info.getMhour()+"",info.getMmin()+"",info.getMsecond()+"");
			holder.stateView.setText(myspan_time);
			
			holder.bidButton.setVisibility(View.VISIBLE);
			String num=""+info.getLink_offer_right_count()+"";
			SpannableString myspan_num=buildOfferCount(Integer.parseInt(num));
			holder.bidButton.setText(myspan_num);
			holder.bidButton.setBackgroundColor(redColor);
		}else if(info.getState().equals(stateOpenLabel)){//即将竞买:剩余开拍时间
			// Not-yet-started items get a green tag and the countdown; the button shows the report
			// label only when state3 is "1".
			holder.titleView.setText(buildTitleStatus(info.getState(), info.getTitle(),GREEN));
			
			String time=String.format(remainingTimeFormat, info.getMday(),info.getMhour(),info.getMmin(),info.getMsecond());
			SpannableStringBuilder myspan_time=highlightTimeText(time,info.getMday()+"",info.getMhour()+"",info.getMmin()+"",info.getMsecond()+"");
			holder.stateView.setText(myspan_time);
			if("1".equals(info.getState3())) {
				holder.bidButton.setVisibility(View.VISIBLE);
				holder.bidButton.setText(reportLabel);
				holder.bidButton.setBackgroundColor(context.getResources().getColor(R.color.green));
			} else {
				holder.bidButton.setVisibility(View.GONE);
			}
		}else{
			// A state matching none of the labels shows the plain title, empty state text and no
			// button.
			holder.stateView.setText("");
			holder.titleView.setText(info.getTitle());
			holder.bidButton.setVisibility(View.GONE);
		}
		return convertView;
	}
	//标题前加带圆角背景色的状态标签
	private SpannableStringBuilder buildTitleStatus(String process,String title,String color){
		// The text is the padded state label, four spaces, then the title. The label gets white
		// text over a rounded background in the given color, and everything from the label's end,
		// gap included, is black. Example: process "X" gives tag " X " of length 3, so the label
		// spans 0 to 3 and the black span runs from 3 to the end. A color string that
		// Color.parseColor rejects throws.
		SpannableStringBuilder text = new SpannableStringBuilder();
		String tag=" "+process+" ";
		String titles = tag+"    "+title;
		SpannableString wordtoSpan = new SpannableString(titles);
		ColorStateList white =context.getResources().getColorStateList(R.color.white);
		ColorStateList colorStateList_black =context.getResources().getColorStateList(R.color.black);
				TextAppearanceSpan shlistSpan_tag = new TextAppearanceSpan(null, 0, -2,
						white, white);
				wordtoSpan.setSpan(shlistSpan_tag, 0, tag.length(), 33);
				
				TextAppearanceSpan shlistSpan_title = new TextAppearanceSpan(null, 0, -2,
						colorStateList_black, colorStateList_black);
				wordtoSpan.setSpan(shlistSpan_title, tag.length(), wordtoSpan.length() , 33);
				
				wordtoSpan.setSpan(new RoundBackgroundSpan(
			Color.parseColor(color)), 0, tag.length(), 33);
		text.append(wordtoSpan);
		return text;
	}
	
	/**
	 * 高亮显示时间
	 * 
	 * @param builder
	 * @param day
	 * @param hour
	 * @param miniute
	 * @param second
	 * @return
	 */
	private SpannableStringBuilder highlightTimeText(String builder,String day,String hour,String miniute,String second)
	{
		// Each span covers the first occurrence of that number's text in builder after the previous
		// number's span and the unit after it, searched in day, hour, minute, second order. A number that is
		// absent from builder makes indexOf return -1 and setSpan throw.
		SpannableStringBuilder text = new SpannableStringBuilder();
		SpannableString wordtoSpan = new SpannableString(builder);
		ColorStateList colorStateList_black =context.getResources().getColorStateList(R.color.black);
		ColorStateList colorStateList_red =context.getResources().getColorStateList(R.color.online_time_red);
				TextAppearanceSpan shlistSpan_day = new TextAppearanceSpan(null, 0, -2,
						colorStateList_red, colorStateList_red);
				int dayStart = builder.indexOf(day);
				wordtoSpan.setSpan(shlistSpan_day, dayStart,  dayStart+day.length(), 33);
				
				TextAppearanceSpan shlistSpan_hour = new TextAppearanceSpan(null, 0, -2,
						colorStateList_red, colorStateList_red);
				// Example: for a text such as "1天2时3分4秒" with day "1" found at 0, the hour search
				// starts at 0+1+1=2 and finds "2" there, skipping the day unit.
				int hourStart = builder.indexOf(hour, dayStart+day.length()+1);
				wordtoSpan.setSpan(shlistSpan_hour, hourStart,  hourStart+hour.length(), 33);
				
				TextAppearanceSpan shlistSpan_miniute = new TextAppearanceSpan(null, 0, -2,
						colorStateList_red, colorStateList_red);
				int miniuteStart = builder.indexOf(miniute, hourStart+hour.length()+1);
				wordtoSpan.setSpan(shlistSpan_miniute, miniuteStart,  miniuteStart+miniute .length(), 33);
				
				TextAppearanceSpan shlistSpan_second= new TextAppearanceSpan(null, 0, -2,
						colorStateList_red, colorStateList_red);
				int secondStart = builder.indexOf(second, miniuteStart+miniute.length()+1);
				wordtoSpan.setSpan(shlistSpan_second, secondStart,  secondStart+second.length(), 33);
		text.append(wordtoSpan);
		return text;
	}

	/**
	 * Caches a row's views in its tag, so getView looks them up only once per inflated row.
	 */
	class OnlineTradeHolder {
		public LinearLayout mainLayout;
		public ImageView pictureView;
		public TextView titleView;
		public TextView startPriceView;
		public TextView nowPriceView;
		public TextView bidButton;
		public TextView onlookersView;
		public TextView bidPersonView;
		public TextView stateView;
		public TextView orgNameView;
	}
	
	/**
	 * Updated only when a refresh gets through, so a skipped refresh leaves it unchanged.
	 */
	int notifiedCount;
	@Override
	public void notifyDataSetChanged() {
		// Skips the refresh while flag is set, unless the row count changed. Other updates made
		// during a touch appear only on a later call.
		if(!flag || getCount() != notifiedCount) {
			notifiedCount = getCount();
			super.notifyDataSetChanged();
		}
	}
	
	public List<Object> getItems() {
		return items;
	}

	/**
	 * Goes through the overridden notifyDataSetChanged, so a new list of the same size set during
	 * a touch is not shown until a later refresh.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * Formats the count and shrinks the last three characters to 60% size. Example: a 5-character
	 * result scales characters 2 to 4. A result shorter than three characters makes setSpan throw.
	 */
	private SpannableString buildOfferCount(int num){
		String content = String.format(pricountsFormat, Integer.valueOf(num));
		SpannableString	myspan = new SpannableString(content);
			myspan.setSpan(new RelativeSizeSpan(0.6f), myspan.length()-3,myspan.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
		return myspan;
	}
}
