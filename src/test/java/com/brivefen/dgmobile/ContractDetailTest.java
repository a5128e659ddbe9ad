/*
 * Drives the two contract detail activities against the stub server. Each tab's fragment is found
 * by class in the support fragment manager, and its views are read. The first test loads basic
 * details, collection entries and other info from three canned replies, follows the collection row
 * and the title button, and checks the extras passed on. The second runs on a phone-sized screen
 * and uses StandIn's touch helpers to pick a collection entry from a dialog, open its list and the
 * increase screen, and pull to reload. Tabs are looked up by string resource ids used as view ids.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.contract.AssetContractBasicFragment;
import com.brivefen.dgmobile.contract.ContractCollectFragment;
import com.brivefen.dgmobile.contract.ContractOtherInfoFragment;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The three-tab contract detail that the contract list opens, and the change records its title button opens. */
@RunWith(RobolectricTestRunner.class)
public class ContractDetailTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	/**
	 * The shared prefix of the replies. Each reply closes the result object and the outer object
	 * itself.
	 */
	static final String OK = "{\"code\":200,\"state\":\"success\",\"result\":";

	/**
	 * Returns the view of the first added fragment of this type. It returns null when none is
	 * added yet, which the other-info wait relies on.
	 */
	static View fragmentView(BaseActivity activity, Class<? extends Fragment> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment.getView();
			}
		}
		return null;
	}

	@Test
	public void theTabsLoadTheirPartsAndOpenTheCollectionAndChangeRecords() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// datalist1 has two items, yet list shows one while the bk item's value appears in the
			// note field. datalist2's single item gives tlist two rows.
			server.putReply("mobileContractService", "queryContractDetailForBasic", OK + "{\"datalist1\":["
					+ "{\"name\":\"合同编号\",\"value\":\"HT-9\",\"key\":\"code\"},{\"name\":\"备注\",\"value\":\"按年付\",\"key\":\"bk\"}],"
					+ "\"datalist2\":[{\"name\":\"面积\",\"value\":\"3亩\",\"key\":\"area\"}]}}");
			// Each entry is an array of key/value pairs. oneMoney's value is itself a JSON string,
			// escaped a second time here, and its ysk value is the amount shown.
			server.putReply("mobileContractManageService", "receivablesProject", OK + "{\"condition\":{\"contract_id\":\"C9\"},\"datalist\":[["
					+ "{\"key\":\"id\",\"value\":\"P1\"},{\"key\":\"name\",\"name\":\"项目\",\"value\":\"租金\"},"
					+ "{\"key\":\"oneMoney\",\"value\":\"[{\\\"key\\\":\\\"startTime\\\",\\\"value\\\":\\\"2020-01-01\\\"},"
					+ "{\\\"key\\\":\\\"endData\\\",\\\"value\\\":\\\"2020-12-31\\\"},{\\\"key\\\":\\\"ysk\\\",\\\"value\\\":\\\"500.00\\\"}]\"},"
					+ "{\"key\":\"show\",\"value\":true}]]}}");
			// contractAttachFile holds one attachment as a key/value array, so lvAttach gets one
			// row.
			server.putReply("mobileContractManageService", "otherInformation", OK + "{\"datalist\":{"
					+ "\"contractContent\":[{\"key\":\"contractContent\",\"value\":\"甲方出租鱼塘\"}],"
					+ "\"contractAttachFile\":{\"value\":[[{\"key\":\"name\",\"value\":\"合同.pdf\"},{\"key\":\"url\",\"value\":\"a/1.pdf\"},"
					+ "{\"key\":\"size\",\"value\":\"1KB\"}]]}}}}");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractDetailActivity_v2.class).putExtra("contract_id", "C9");
			final ContractDetailActivity_v2 activity = Robolectric.buildActivity(ContractDetailActivity_v2.class, intent).setup().get();

			final View basic = fragmentView(activity, AssetContractBasicFragment.class);
			StandIn.await(() -> "按年付".equals(((TextView) basic.findViewById(R.id.asset_contract_note)).getText().toString()));
			assertEquals(1, ((ListView) basic.findViewById(R.id.list)).getAdapter().getCount());
			// a title row before the concrete rows
			assertEquals(2, ((ListView) basic.findViewById(R.id.tlist)).getAdapter().getCount());

			// The tab view's id equals the string resource id, so the tab is found through
			// R.string.
			activity.findViewById(R.string.contract_collect).performClick();
			final View collect = fragmentView(activity, ContractCollectFragment.class);
			StandIn.await(() -> "500.00".equals(((TextView) collect.findViewById(R.id.collect_item_amt)).getText().toString()));
			assertEquals("租金", ((TextView) collect.findViewById(R.id.collect_name)).getText().toString());
			// The collection row opens that entry's list with the contract id, the entry id P1 and
			// type 0.
			collect.findViewById(R.id.collect_linear).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(CountryContractCollectListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("C9", next.getStringExtra("contract_id"));
			assertEquals("P1", next.getStringExtra("pid"));
			assertEquals(0, next.getIntExtra("type", -1));

			activity.findViewById(R.string.contract_otherinfo).performClick();
			// The other-info fragment may not exist until its tab is shown, so the wait checks for
			// null before reading the content.
			StandIn.await(() -> fragmentView(activity, ContractOtherInfoFragment.class) != null
					&& "甲方出租鱼塘".equals(((TextView) fragmentView(activity, ContractOtherInfoFragment.class).findViewById(R.id.content)).getText().toString().trim()));
			assertEquals(1, ((ListView) fragmentView(activity, ContractOtherInfoFragment.class).findViewById(R.id.lvAttach)).getAdapter().getCount());
			// The other-info request sends the contract id from the intent.
			String sent = server.getRequests().stream().filter(r -> "otherInformation".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"contract_id\":\"C9\""));

			// The title button opens the change records with the same contract id and type 1.
			activity.findViewById(R.id.title_setupbtn).performClick();
			next = shadowOf(activity).getNextStartedActivity();
			assertEquals(ContractChangeRecordListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("C9", next.getStringExtra("contract_id"));
			assertEquals("1", next.getStringExtra("type"));
		} finally {
			server.stop();
		}
	}

	/**
	 * Builds one collection entry holding only an id, a name and a ysk amount inside oneMoney.
	 */
	static String entry(String id, String name, String ysk) {
		return "[{\"key\":\"id\",\"value\":\"" + id + "\"},{\"key\":\"name\",\"name\":\"项目\",\"value\":\"" + name + "\"},"
				+ "{\"key\":\"oneMoney\",\"value\":\"[{\\\"key\\\":\\\"ysk\\\",\\\"value\\\":\\\"" + ysk + "\\\"}]\"},"
				+ "{\"key\":\"show\",\"value\":true}]";
	}

	/** On a phone's screen the collection tab is used by touch: the entry picker, the entry's box, the increase link and a pull. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theCollectionTabIsTouchedOnAPhone() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// This screen reads countryContract/countryContractCollection. Its two entries, P1 at
			// 500.00 and P2 at 80.00, give the picker two choices.
			server.putReply("countryContract", "countryContractCollection", OK + "{\"condition\":{\"contract_id\":\"C9\"},\"datalist\":["
					+ entry("P1", "租金", "500.00") + "," + entry("P2", "押金", "80.00") + "]}}");
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractDetailActivity_v1.class).putExtra("contract_id", "C9").putExtra("role", 3);
			final ContractDetailActivity_v1 activity = Robolectric.buildActivity(ContractDetailActivity_v1.class, intent).setup().get();
			StandIn.touch(activity.findViewById(R.string.contract_collect));
			final View collect = fragmentView(activity, ContractCollectFragment.class);
			// The first entry, P1, is shown until another is picked.
			StandIn.await(() -> "500.00".equals(((TextView) collect.findViewById(R.id.collect_item_amt)).getText().toString()));
			StandIn.turn(activity.findViewById(R.id.viewpager));

			StandIn.touch(collect.findViewById(R.id.llTab));
			// Picking the second entry in the dialog switches the shown amount to its ysk, 80.00.
			StandIn.tapInLatestDialog("押金");
			assertEquals("80.00", ((TextView) collect.findViewById(R.id.collect_item_amt)).getText().toString());
			StandIn.touch(collect.findViewById(R.id.collect_linear));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(CountryContractCollectListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("P2", next.getStringExtra("pid"));
			// After the second entry is picked, the list opens with P2 and type 1.
			assertEquals(1, next.getIntExtra("type", -1));
			// The increase link opens IncreaseListActivity.
			StandIn.touch(collect.findViewById(R.id.increaselayout));
			assertEquals(IncreaseListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

			VoteListTest.pull((PullToRefreshBase<?>) collect.findViewById(R.id.scParent), false);
			// The pull sends the collection request a second time, so the stub counts 2.
			StandIn.await(() -> StatementTest.count(server, "countryContractCollection") == 2);
		} finally {
			server.stop();
		}
	}
}
