/*
 * Keeps hot-fix patch jars in the app's private patch directory and loads them with Nuwa.
 * loadPatches scans that directory and loads the first jar whose manifest versionCode equals the
 * installed versionCode and that PatchVerifier accepts. applyPatches works from a server patch
 * list: it picks the entry for the installed version, then loadOrDownloadPatch either accepts the
 * local file when its MD5 matches, or downloads it and re-enters itself through
 * PatchDownloadCallback. The caller's StateListener gets the outcome as onStart or onStop, or
 * through a restart dialog when the patch asks for one.
 */
package net.garvitor.biqu.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jiajixin.nuwa.Nuwa;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import net.garvitor.biqu.callback.StateListener;
import net.garvitor.biqu.hash.Md5Utils;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.util.DownloadTask;
import net.garvitor.biqu.util.FileUtils;
import net.garvitor.biqu.util.PatchVerifier;

public class PatchManager {

	private static PatchManager instance = null;

	private PatchManager() {

	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls share one object.
	 */
	public synchronized static PatchManager getInstance() {
		if (instance == null) {
			instance = new PatchManager();
		}
		return instance;
	}

	public void loadPatches(Context context) {
		File dir = new File("/data/data/" + context.getPackageName() + "/patch/");

		// listFiles gives null when the directory does not exist, which means no patch has been
		// stored yet.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (!file.isDirectory() && file.getName().toLowerCase().endsWith(".jar")) {
				// load patch for jar file
				if (tryLoadPatch(context, file.getPath())) {
					return;  // finish loop when loading patch successfully
				}
			}
		}
	}

	// 尝试加载补丁
	private boolean tryLoadPatch(Context context, String patchJarPath) {
		boolean isSuccess = false;
		// Both checks must pass; the version check runs first, so the verifier is never built for
		// a jar from another app version.
		if (isVersionMatch(context, patchJarPath) && isPatchFileValid(context, patchJarPath)) {
			Log.i("PatchManager", "start loadPatch");
			Nuwa.loadPatch(context, patchJarPath);
			isSuccess = true;
		}
		return isSuccess;
	}

	private boolean isVersionMatch(Context context, String patchJarPath) {
		boolean isMatch = false;
		String currentVersionCode;
		try {
			currentVersionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return isMatch;
		}
		JarFile jarFile = null;
		try {
			// An unreadable or non-jar file throws IOException and leaves isMatch false.
			jarFile = new JarFile(patchJarPath);
			// A jar without a manifest or without a versionCode attribute does not match.
			Manifest manifest = jarFile.getManifest();
			if (manifest != null) {
				String versionCode = manifest.getMainAttributes().getValue("versionCode");
				// Both sides are compared as strings, e.g. installed versionCode 42 matches only
				// the attribute value "42".
				isMatch = currentVersionCode.equals(versionCode);
			}
		} catch (IOException e) {
		} finally {
			// Closed in finally so the jar is released on the failure path too.
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException ignored) {
				}
			}
		}
		return isMatch;
	}

	private boolean isPatchFileValid(Context context, String patchJarPath) {
		PatchVerifier verifier = new PatchVerifier(context);
		boolean isSuccess = verifier.verify(new File(patchJarPath));
		return isSuccess;
	}

	private SessionResponse.Patch findMatchingPatch(Context context, List<SessionResponse.Patch> patchList) {
		String versionCode;
		try {
			versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		// The first entry whose vcode equals the installed versionCode wins; later duplicates are
		// ignored, and an empty list gives null.
		for (SessionResponse.Patch patch : patchList) {
			if (versionCode.equals(patch.getVcode())) {
				return patch;
			}
		}
		return null;
	}

	private boolean checkPatchFileHash(Context context, String downloadUrl, String hash) {
		boolean isExisted = false;
		// The local name is the URL's last path segment, e.g. a URL ending in /p/fix_3.jar is
		// looked up as patch/fix_3.jar.
		String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
		String filePath = "/data/data/" + context.getPackageName() + "/patch/";
		File file = new File(filePath + fileName);
		if (file.exists()) {
			String fileMd5 = Md5Utils.fileMd5(file);
			if (fileMd5.equals(hash)) {
				isExisted = true;
			} else { // 补丁md5校验失败的时候把补丁包删掉
				Log.i("PatchManager", "check hash error");
				// This removes the whole patch directory, not only this file, so any other stored
				// jars go too.
				FileUtils.deleteRecursive(new File(filePath));
			}
		}
		return isExisted;
	}

	public void applyPatches(Context context, List<SessionResponse.Patch> patches, StateListener listener) {
		SessionResponse.Patch selectedPatch = this.findMatchingPatch(context, patches);
		if (selectedPatch != null) {
			this.loadOrDownloadPatch(context, selectedPatch, listener, true);
		} else {
			listener.onStop();
			Log.i("PatchManager", "onPatchLoadFailed patch notfound");
		}
	}

	final void loadOrDownloadPatch(final Context context, final SessionResponse.Patch patch, final StateListener listener, boolean enableDownload) {
		boolean isFileValid = this.checkPatchFileHash(context, patch.getUrl(), patch.getHash());
		if (isFileValid) { // 本地补丁文件存在并校验通过
			// isRestart chooses between the restart dialog and an immediate onStart.
			if (patch.isRestart()) {
				this.showRestartDialog(context, listener);
			} else {
				Log.i("PatchManager", "onPatchLoadSuccess");
				listener.onStart();
			}
		} else if (enableDownload) {
			Log.i("PatchManager", "start download path");
			final String filePath = "/data/data/" + context.getPackageName() + "/patch/";
			File file = new File(filePath);
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			// The callback holds context, patch and listener so a finished download can call back
			// into this method.
			DownloadTask downloadTask = new DownloadTask(context, patch.getUrl(), filePath, new PatchDownloadCallback(this, listener, context, patch));
			downloadTask.execute();
		} else {
			// Reached only when downloading is disabled, as on the recheck after a download, and
			// the file is missing or fails its hash.
			Log.i("PatchManager", "onPatchLoadFailed checkPatchFileValid failed");
			listener.onStop();
		}
	}

	private void showRestartDialog(Context context, StateListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("安全更新安装成功,需要重启app生效");
		builder.setTitle("提示");
		// Restart relaunches the app and kills the process; cancel only reports onStop and leaves
		// the patch file on disk.
		builder.setPositiveButton("重启", new RestartClickListener(this, context));
		builder.setNegativeButton("取消", new CancelClickListener(this, listener));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
