package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brivefen.dgmobile.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** The text viewer: TxtShowActivity shows a downloaded GB2312 file, or the content its caller passes first. */
@RunWith(RobolectricTestRunner.class)
public class TxtShowTest {

	private static String shown(Intent intent) {
		TxtShowActivity activity = Robolectric.buildActivity(TxtShowActivity.class, intent).setup().get();
		return ((TextView) activity.findViewById(R.id.content)).getText().toString();
	}

	@Test
	public void aDownloadedFileIsReadAsGb2312AndPassedContentComesFirst() throws Exception {
		File file = new File(StorageUtils.getFileDir(), "r-1.txt");
		Files.write(file.toPath(), "村务公开：第三季度收支".getBytes(Charset.forName("GB2312")));
		// as FileOpener opens a downloaded txt file
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TxtShowActivity.class)
				.putExtra("title", "收支.txt").putExtra("fileName", "r-1.txt").putExtra("filePath", StorageUtils.getFileDir());
		assertEquals("村务公开：第三季度收支", shown(intent));
		// as a message's detail opens it
		assertEquals("通知正文", shown(new Intent(intent).putExtra("content", "通知正文")));
	}
}
