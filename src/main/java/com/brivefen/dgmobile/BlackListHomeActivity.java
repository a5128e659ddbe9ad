/*
 * Provides a screen where the user types an ID card or business license number and opens the
 * blacklist lookup screen for it, plus a dialog showing the credit-warning rules. onCreate wires
 * two click handlers. The submit handler checks the typed text and starts BlackListInfoActivity.
 * The service handler builds a scrollable text dialog sized to a share of the screen.
 */
package com.brivefen.dgmobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class BlackListHomeActivity extends BaseActivity {

	public static final String INTENT_TITLE 	= "title";
	
	private TextView TVCardNo,TVCommint,TVSevice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list_home);
		//设置title
		setTitleText(getString(R.string.black_list_BarTitle));
		//初始化返回
		showBackButton();

		TVCardNo = (TextView)findViewById(R.id.TVCardNo1);
		TVCommint = (TextView)findViewById(R.id.TVCommit);

		TVCommint.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The check below matches only a truly empty string, so input made of
						// spaces still opens the lookup screen.
						String s=TVCardNo.getText().toString();
						Log.i("【输出】",TVCardNo.getText().toString());
						if (s.equals("")) {
							Toast.makeText(BlackListHomeActivity.this, "请输入身份证/营业执照号码！",
									Toast.LENGTH_SHORT).show();
						}
						else
						{
							// The typed text goes to BlackListInfoActivity unchanged, under the
							// extra key card_no.
							Intent intent = new Intent();
							intent.setClass(BlackListHomeActivity.this, BlackListInfoActivity.class);
							intent.putExtra("card_no",s);
							startActivity(intent);
						}
					}
				}
		);

		TVSevice = (TextView)findViewById(R.id.TVSevice);
		TVSevice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSeriviceDialog();
			}
		});
	}
	
	/**
	 * 右边按钮
	 */
	private void initRightButton() {		
		setRightIcon(R.drawable.icon_search_black, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TVCardNo.setText("000000199001010000");
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void showSeriviceDialog() {
		// A ScrollView may hold only one child, so the long rules text is its single child, which
		// lets it scroll inside the dialog.
		final ScrollView view = new ScrollView(BlackListHomeActivity.this);
		view.setBackgroundColor(getResources().getColor(R.color.white));
		TextView tV = new TextView(BlackListHomeActivity.this);
		tV.setTextSize(14);

		// The rules body is a fixed string, so changing the displayed articles means editing this
		// literal.
		tV.setText("\n"+
						"第四十二条\n"+"\n"+
						"\t\t平台交易推行信用警示制度。单位或个人被纳入平台交易信用警示名单的，不受理与其进行的续约交易、磋商交易、小额资产交易和公开招引前期服务商申请。集体经济组织可不接受被纳入平台交易信用警示名单的单位或个人对公开竞价交易项目的竞投报名。"+"\n"+"\n"+
						"第四十三条\n"+"\n"+
						"\t\t各镇（街道）应及时收集、审查所辖区域内交易相关人的信用情况，根据初步审查结果，将信用记录不良的单位或个人列入平台交易信用警示名单，由市农村集体资产管理办公室统一归集、审查后在市级集体资产交易网站上予以发布。对接市信用联合奖惩管理系统，按国家要求实施联合惩戒。"+"\n"+"\n"+
						"第四十四条"+"\n"+
						"\t\t纳入平台交易信用警示名单的情形包括："+"\n"+
						"（一）单位或个人对同一交易标的竞得后2次弃标的，从第2次弃标之日起3年内纳入平台交易信用警示名单。在全市范围内，单位或个人对不同交易标的竞得后3次弃标的，从第3次弃标之日起3年内纳入平台交易信用警示名单。"+"\n"+
						"（二）在全市范围内，单位或个人参加平台交易，报名交易累计10次以上不进行有效报价的，从累计10次不报价之日起3年内纳入平台交易信用警示名单。"+"\n"+
						"（三）承租人违反与集体经济组织签订的交易合同约定转租、分租物业，或违反市、镇（街道）关于遏制“二手房东”哄抬工业厂房租赁价格的政策规定的，从审查确认之日起3年内纳入平台交易信用警示名单。"+"\n"+
						"（四）集体经济组织已在交易公告或合同中履行瑕疵披露责任，竞得人仍以集体资产存在已披露的瑕疵为由拒不履行合同的。"+"\n"+
						"（五）单位或个人在交易活动中经查实有弄虚作假、串通竞投、行贿、敲诈勒索、威胁他人等干扰正常交易秩序情形的。"+"\n"+
						"（六）集体资产的承租人拖欠应缴租金超过6个月，或其他欠款超过6个月（从第一笔欠款起算）且累计欠款金额超过1万元的。"+"\n"+
						"（七）单位或个人因违规参与平台交易、放弃交易、不符合条件参加网上竞价交易等原因，按规则应被没收交易保证金而拒不履行的。"+"\n"+
						"（八）因承租人在合同约定的租赁期满后不撤出原租用的集体资产或其他不良履约情况造成租赁合同双方仲裁、诉讼等纠纷，承租人尚未依法承担其应承担的全部违约责任的。"+"\n"+
						"（九）单位或个人经平台交易签订集体土地使用合同但未按约定使用土地，造成违法用地且未按期整改到位的。"+"\n"+
						"（十）已被纳入各级国家机关或授权单位依法公布的其他信用警示名单的。"+"\n"+
						"（十一）依镇（街道）关于信用警示的制度规则应予以信用警示的。"+"\n"+"\n"+
						"第四十五条"+"\n"+"\n"+
						"\t\t单位或个人在市级集体资产交易网站注册后可查询其在东莞市参加农村集体资产交易活动的信用情况。因第四十四条第（六）项至第（十一）项原因被列入信用警示名单的单位或个人，履行相应责任或被国家机关（授权单位）移出警示名单后可向将其列入名单的镇（街道）申请解除信用警示。被纳入信用警示名单的单位或个人认为不存在第四十四条所列情形的，可向市农村集体资产管理办公室提出书面申诉。在申请或申诉受理期间，信用警示记录继续生效。");

		view.addView(tV);
		// The separate title view lets the heading wrap onto two lines, be centered and take its
		// own color and padding.
		TextView tV1 = new TextView(BlackListHomeActivity.this);
		tV1.setText("东莞市农村（社区）集体资产交易办法"+'\n'+"第九章 信用警示制度");
		tV1.setTextSize(18);
		tV1.setSingleLine(false);
		tV1.setGravity(Gravity.CENTER);
		tV1.setPadding(30, 20, 10, 10);
		tV1.setTextColor(Color.parseColor("#5DBDFF"));//////////////////标准色
		// The dialog is created and shown before it is resized.
		AlertDialog dialog = new AlertDialog.Builder(this).setCustomTitle(tV1).setView(view).create();
		dialog.show();
		// Sizing happens after show(), once the dialog window exists, by reading the default
		// display's pixel size.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Integer division truncates before multiplying, so the result is a multiple of 8. For
		// example, a height of 1925 gives 1925/10 = 192, and 192*8 = 1536 pixels.
		lp.height = screenHeight/10*8;
		lp.width = screenWidth/10*8;
		// The changed attributes must be written back to the window, or the new width and height
		// do not take effect.
		dialog.getWindow().setAttributes(lp);
	}

}
