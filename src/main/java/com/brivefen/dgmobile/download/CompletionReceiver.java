/*
 * Handles the download-complete broadcast for ApkDownloadService and acts only on the one carrying
 * the service's current downloadId. The downloaded file must be an APK for this same package whose
 * signing certificates equal those of the installed app. If it is, the system installer is
 * launched on it through a content URI; otherwise the file is deleted. The service is stopped in
 * both cases.
 */
package com.brivefen.dgmobile.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brivefen.dgmobile.MyFileProvider;
import com.brivefen.dgmobile.util.StorageUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class CompletionReceiver extends BroadcastReceiver {
    final ApkDownloadService service;

    CompletionReceiver(ApkDownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // -1 is also the default when the broadcast lacks the id extra.
        if (id == -1L || id != service.downloadId) {
            return;
        }
        File apkFile = new File(StorageUtils.getUpdateApkDir(), "dgmobile.apk");
        if (!matchesInstalledPackage(service, apkFile)) {
            if (apkFile.exists()) {
                apkFile.delete();
            }
            service.stopSelf();
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the provider URI, and NEW_TASK is needed because
        // a service has no activity task to start into.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The installer gets a content:// URI; a file:// URI is refused from Android 7.
        install.setDataAndType(MyFileProvider.getUriForFile(service, MyFileProvider.AUTHORITY, apkFile),
                "application/vnd.android.package-archive");

        service.startActivity(install);

        service.stopSelf();
    }

    /**
     * Returns true only when the archive parses, names this app's package and carries the same set
     * of signatures as the installed app. Comparing as sets ignores order, so the same two
     * certificates listed in reverse still match. Any missing file, package or signature gives
     * false.
     */
    private static boolean matchesInstalledPackage(Context context, File apkFile) {
        if (!apkFile.isFile()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
