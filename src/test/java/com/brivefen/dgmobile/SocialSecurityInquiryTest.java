package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Social-security inquiry: the user's first villager record is chosen and its account information asked for by its fid. */
@RunWith(RobolectricTestRunner.class)
public class SocialSecurityInquiryTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void theFirstVillagerIsChosenAndItsInformationAsked() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("mobileVillagerService", "villagerQueryList", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":"
					+ "{\"datalist\":[{\"name\":\"张三\",\"orgName\":\"东村\",\"money\":\"120\",\"fid\":\"V1\"},"
					+ "{\"name\":\"张三\",\"orgName\":\"西村\",\"money\":\"80\",\"fid\":\"V2\"}]}}");
			final SocialSecurityInquiryActivity activity = Robolectric.buildActivity(SocialSecurityInquiryActivity.class).setup().get();
			StandIn.await(() -> StatementTest.count(server, "villagerInfo") == 1);
			assertEquals("机构：东村", ((TextView) activity.findViewById(R.id.tvOrgNameMain)).getText().toString());
			String sent = server.getRequests().stream().filter(r -> "villagerInfo".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"fid\":\"V1\""));
		} finally {
			server.stop();
		}
	}
}
