/*
 * Builds a read-only detail screen for one statistics record passed in the launching intent, with
 * the layout chosen by an integer type extra. The record's fields become inflated row views
 * appended to a single vertical container, so the order of addView and addDivider calls is the
 * on-screen order. Type 8 shows seven coloured contract rows. Type 9 shows nine asset headings,
 * each optionally followed by grey-and-black sub-rows, and type 7 shows three shareholder headings
 * followed by two sub-row groups. Sub-row groups reuse two shared lists that are cleared before
 * each group, and the organisation name becomes the screen title at the end.
 */
package com.brivefen.dgmobile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.data.StatisticsListInfo;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计列表详情页面
 */
public class StatisticsDetailActivity extends BaseActivity {

	/**
	 * Screen variant from the "type" extra. Only 8, 9 and 7 build rows; any other value, including
	 * this default of 0, leaves the container empty and only sets the title.
	 */
	private int type = 0;
	/**
	 * Record deserialized from the "data" extra. It is dereferenced without a null check, so the
	 * launching intent must supply that extra.
	 */
	private StatisticsListInfo statisticsInfo;
	private String orgName = "";
	private String dateNow = "";

	private LinearLayout contentLayout;

	/**
	 * Seven contract values for type 8, filled in the same order as titleResIds so index i pairs a
	 * title with its value.
	 */
	private List<String> contentValues = new ArrayList<String>();
	
	/**
	 * Title resources for the type 8 rows; this array must hold at least as many entries as
	 * contentValues, which has seven.
	 */
	private Integer[] titleResIds = { R.string.contract_number, R.string.contract_standard, R.string.biggest_target_amount, R.string.contract_payment_number, R.string.cumulative_collection, R.string.contract_balance_number, R.string.cumulative_balance };

	/**
	 * Accent colours indexed by row position: type 8 uses the first seven and type 9 uses all
	 * nine, so adding a type 9 heading needs another colour here.
	 */
	private Integer[] colorResIds = { R.color.tab_red, R.color.detail_bule, R.color.detail_drak_bule, R.color.detail_purple, R.color.detail_yellow, R.color.detail_green, R.color.detail_pink, R.color.detail_drak_purple, R.color.detail_brown };

	/**
	 * Heading resources for types 9 and 7, parallel to detailValues. Headings are also compared
	 * with R.string ids to decide which sub-rows follow them.
	 */
	private List<Integer> titleIds = new ArrayList<Integer>();

	private List<String> detailValues = new ArrayList<String>();

	/**
	 * Shared scratch lists holding one sub-row group at a time; clearSubLists empties them before
	 * each group is filled and passed to addDetailRows.
	 */
	private List<Integer> subTitleIds = new ArrayList<Integer>();

	private List<String> subValues = new ArrayList<String>();

	/**
	 * Text colours for sub-rows, loaded in adjustNavHeight before the first addDetailRows call,
	 * which reads them.
	 */
	private ColorStateList greyColor;

	private ColorStateList blackColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics_detail);
		adjustNavHeight();
	}

	/**
	 * Despite its name, this reads the extras and builds the whole body. contentLayout must be
	 * found before any row or divider is added.
	 */
	private void adjustNavHeight() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("type"))
				type = b.getInt("type");
			if (b.containsKey("data"))
				statisticsInfo = (StatisticsListInfo) b.getSerializable("data");
		}
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
		contentLayout = (LinearLayout) findViewById(R.id.detailLinear);

		orgName = statisticsInfo.getOrganization_name();

		blackColor = getResources().getColorStateList(R.color.black);
		greyColor = getResources().getColorStateList(R.color.main_three_grey);

		// Contract rows alternate by index: even rows get a white background with the left stripe
		// coloured, and odd rows get shallow gray with the right stripe coloured. For example, row
		// 1 (contract standard) uses detail_bule on its right stripe and for its text.
		if (type == 8) {// 合同数据
			contentValues.add(statisticsInfo.getContNum());
			contentValues.add(statisticsInfo.getContSum());
			contentValues.add(statisticsInfo.getMaxMoney());
			contentValues.add(statisticsInfo.getContReceiptNum());
			contentValues.add(statisticsInfo.getCumulativeReceipt());
			contentValues.add(statisticsInfo.getContDebtNum());
			contentValues.add(statisticsInfo.getCumulativeDebt());

			dateNow = statisticsInfo.getDateNow();
			setDownTitle(dateNow);
			for (int i = 0; i < contentValues.size(); i++) {
				View view = View.inflate(this, R.layout.layout_statistics_detail, null);
				View leftView = view.findViewById(R.id.leftView);
				View rightView = view.findViewById(R.id.rightView);
				TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				TextView tvNum = (TextView) view.findViewById(R.id.tvNum);

				// Same colour as the stripe, applied to both the title and the number text.
				ColorStateList csl = getResources().getColorStateList(colorResIds[i]);

				if (i % 2 == 0) {
					view.setBackgroundColor(getResources().getColor(R.color.white));
					leftView.setBackgroundColor(getResources().getColor(colorResIds[i]));
				} else {
					view.setBackgroundColor(getResources().getColor(R.color.shallow_gray));
					rightView.setBackgroundColor(getResources().getColor(colorResIds[i]));
				}

				tvTitle.setTextColor(csl);
				tvNum.setTextColor(csl);
				tvTitle.setText(getString(titleResIds[i]));
				tvNum.setText(contentValues.get(i));
				contentLayout.addView(view);
			}
		} else if (type == 9) {// 资产管理信息

			// Nine headings, of which only the first two carry a detail value. The rest get an
			// empty string so their content view is hidden and the sub-rows below supply the
			// figures.
			titleIds.add(R.string.commencement_date);
			titleIds.add(R.string.unit);
			titleIds.add(R.string.project_state);
			titleIds.add(R.string.old_project_state);
			titleIds.add(R.string.deal_state);
			titleIds.add(R.string.clinch_deal_state);
			titleIds.add(R.string.appreciation_forehead);
			titleIds.add(R.string.hence);
			titleIds.add(R.string.original_deal_state);

			detailValues.add(statisticsInfo.getDate());
			detailValues.add(statisticsInfo.getOrganization_name());
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");
			detailValues.add("");

			// Leading gap above the first heading.
			addDivider();

			// Within each pass the heading row is added first and its matching sub-rows follow, so
			// detail rows stay grouped under their heading.
			for (int i = 0; i < titleIds.size(); i++) {
				View view = View.inflate(this, R.layout.layout_statistics_detail1, null);
				View leftView = view.findViewById(R.id.leftView);
				TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

				leftView.setBackgroundColor(getResources().getColor(colorResIds[i]));
				tvTitle.setText(getString(titleIds.get(i)));
				// Values that StringUtils.isEmpty rejects hide the content view instead of showing
				// blank text.
				if (!StringUtils.isEmpty(detailValues.get(i))) {
					tvContent.setVisibility(View.VISIBLE);
					tvContent.setText(detailValues.get(i));
				} else {
					tvContent.setVisibility(View.GONE);
				}
				
				//项目状态分隔线
				if (titleIds.get(i).equals(R.string.project_state)){
					addDivider();
				}

				contentLayout.addView(view);

				// Each branch matches one heading id and fills the shared lists with titles and
				// values in matching order. The two lists must stay the same length, because
				// addDetailRows indexes both by the title position.
				if (titleIds.get(i).equals(R.string.project_state)) {// 当前项目经营状态
					clearSubLists();
					subTitleIds.add(R.string.accept_number);
					subTitleIds.add(R.string.underlying_amount);
					subTitleIds.add(R.string.total_amount);

					// Project-state figures come from the P_ fields, which the list screen fills
					// from the project_state object rather than from traded_state.
					subValues.add(statisticsInfo.getAcceptance_count());
					subValues.add(statisticsInfo.getP_assets_amt_year());
					subValues.add(statisticsInfo.getP_project_amt());

					addDetailRows(subTitleIds, subValues);
					addDivider();

				} else if (titleIds.get(i).equals(R.string.old_project_state)) {// 之前项目经营状态
					clearSubLists();
					subTitleIds.add(R.string.total_cases);
					subTitleIds.add(R.string.transactions_num);
					subTitleIds.add(R.string.transfer_num);

					subValues.add(statisticsInfo.getSum_count());
					subValues.add(statisticsInfo.getTo_undetermined_count());
					subValues.add(statisticsInfo.getTo_traded_count());

					addDetailRows(subTitleIds, subValues);
					addDivider();

				} else if (titleIds.get(i).equals(R.string.deal_state)) {// 成交概况
					clearSubLists();
					subTitleIds.add(R.string.transaction_num);
					subTitleIds.add(R.string.underlying_amount);
					subTitleIds.add(R.string.total_amount);
					subTitleIds.add(R.string.volume_proportion);
					subTitleIds.add(R.string.turnover_accounted);

					subValues.add(statisticsInfo.getTraded_count());
					subValues.add(statisticsInfo.getAssets_amt_year());
					subValues.add(statisticsInfo.getProject_amt());
					subValues.add(statisticsInfo.getTraded_count_proportion());
					subValues.add(statisticsInfo.getTraded_amt_proportion());

					addDetailRows(subTitleIds, subValues);
					addDivider();

				} else if (titleIds.get(i).equals(R.string.clinch_deal_state)) {// 成交概况（附加）
					clearSubLists();
					subTitleIds.add(R.string.added_number);

					// Uses the _t count, which the list screen takes from the count-based
					// value-added object, not getValueadded_count, which the last section uses.
					subValues.add(statisticsInfo.getValueadded_count_t());

					addDetailRows(subTitleIds, subValues);
					addDivider();

				} else if (titleIds.get(i).equals(R.string.appreciation_forehead)) {// 成交分类分析(附加)
					clearSubLists();

					subTitleIds.add(R.string.underlying_amount_mark);
					subTitleIds.add(R.string.total_amount_mark);

					subValues.add(statisticsInfo.getValueadded_amt_year());
					subValues.add(statisticsInfo.getValueadded_project_amt());

					addDetailRows(subTitleIds, subValues);
					addDivider();

				} else if (titleIds.get(i).equals(R.string.hence)) {// 成交同比分析(附加)
					clearSubLists();

					subTitleIds.add(R.string.underlying_amount_mark);
					subTitleIds.add(R.string.total_amount_mark);

					subValues.add(statisticsInfo.getValueadded_proportion_amt_year());
					subValues.add(statisticsInfo.getValueadded_proportion_project_amt());

					addDetailRows(subTitleIds, subValues);
					addDivider();

				} else if (titleIds.get(i).equals(R.string.original_deal_state)) {// 挂牌储备成交分析
					clearSubLists();
					subTitleIds.add(R.string.comparison_several);
					subTitleIds.add(R.string.added_number);
					subTitleIds.add(R.string.compy_project_money);
					subTitleIds.add(R.string.appreciation_forehead);
					subTitleIds.add(R.string.hence);

					subValues.add(statisticsInfo.getContrast_count());
					subValues.add(statisticsInfo.getValueadded_count());
					subValues.add(statisticsInfo.getValueadded_count_year());
					subValues.add(statisticsInfo.getValueadded_amt());
					subValues.add(statisticsInfo.getValueadded_proportion());

					addDetailRows(subTitleIds, subValues);
					addDivider();
				}

			}

		} else if (type == 7) {// 股东信息

			// Three headings; only date and organisation carry values, and the shareholder count
			// heading is followed by two sub-row groups.
			titleIds.add(R.string.commencement_date);
			titleIds.add(R.string.unit);
			titleIds.add(R.string.shareholders_num);

			detailValues.add(statisticsInfo.getDate());
			// The organisation name is trimmed for this row but not for the title set from
			// orgName.
			detailValues.add(statisticsInfo.getOrganization_name().toString().trim());
			detailValues.add("");
			// Leading gap above the first heading.
			addDivider();

			for (int i = 0; i < titleIds.size(); i++) {
				View view = View.inflate(this, R.layout.layout_statistics_detail1, null);
				TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				TextView tvContent = (TextView) view.findViewById(R.id.tvContent);

				tvTitle.setText(getString(titleIds.get(i)));
				if (!StringUtils.isEmpty(detailValues.get(i))) {
					tvContent.setVisibility(View.VISIBLE);
					tvContent.setText(detailValues.get(i));
				} else {
					// An empty value adds a gap before its row is added, so the shareholder count
					// heading gets a gap above it.
					addDivider();
					tvContent.setVisibility(View.GONE);
				}

				contentLayout.addView(view);
				if (titleIds.get(i).equals(R.string.shareholders_num)) {// 股东数

					clearSubLists();
					subTitleIds.add(R.string.total_num);
					subTitleIds.add(R.string.effective_shareholders_num);
					subTitleIds.add(R.string.invalid_shareholders_num);
					subTitleIds.add(R.string.allocated_shareholders_num);
					subTitleIds.add(R.string.temporarily_shareholders_num);

					subValues.add(statisticsInfo.getSum());
					subValues.add(statisticsInfo.getEffect());
					subValues.add(statisticsInfo.getInvalid());
					subValues.add(statisticsInfo.getAblebonusyes());
					subValues.add(statisticsInfo.getNotnum());

					// First group: shareholder counts by status.
					addDetailRows(subTitleIds, subValues);

					addDivider();

					// Cleared again so the distribution and amount group does not append to the
					// five count rows.
					clearSubLists();

					subTitleIds.add(R.string.distribution_total_num);
					subTitleIds.add(R.string.dividends_total_num);
					subTitleIds.add(R.string.collecting_withholding_amount);
					subTitleIds.add(R.string.take_home_pay);

					subValues.add(statisticsInfo.getQuantity());
					subValues.add(statisticsInfo.getTotal_amount());
					subValues.add(statisticsInfo.getUneffectholdersnt());
					subValues.add(statisticsInfo.getReal_amount());

					addDetailRows(subTitleIds, subValues);

				}
			}
		}
		// Set last, from the organisation name read off the record.
		setTitleText(orgName);
	}

	/**
	 * 添加具体的详细信息
	 */
	private void addDetailRows(List<Integer> titleIdList, List<String> valueList) {
		// Appends one two-column row per title, with a grey title and a black value. valueList
		// must have at least as many entries as titleIdList.
		for (int i = 0; i < titleIdList.size(); i++) {
			View viewItem = View.inflate(this, R.layout.layout_statistics_detail2, null);
			TextView tvTitle = (TextView) viewItem.findViewById(R.id.tvTitle);
			TextView tvContent = (TextView) viewItem.findViewById(R.id.tvContent);
			tvTitle.setText(getString(titleIdList.get(i)));
			tvTitle.setTextColor(greyColor);
			tvContent.setText(valueList.get(i));
			tvContent.setTextColor(blackColor);

			contentLayout.addView(viewItem);
		}
	}

	private void addDivider() {
		View viewDivider = new View(StatisticsDetailActivity.this);
		// A full-width gap 30 units high; plain LayoutParams sizes are raw pixels, not dp.
		viewDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30));
		viewDivider.setBackgroundColor(getResources().getColor(R.color.shallow_gray));
		contentLayout.addView(viewDivider);
	}

	private void clearSubLists() {
		subTitleIds.clear();
		subValues.clear();
	}

}
