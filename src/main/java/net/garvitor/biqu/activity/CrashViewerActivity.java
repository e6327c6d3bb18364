/*
 * Browses crash log files under a fixed external-storage directory. The adapter lists a directory,
 * tapping a folder descends into it and updates the path label, and tapping a file opens
 * ScanActivity with that file's absolute path. The label always shows the directory the adapter
 * was last asked to load.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import java.io.File;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.FileListAdapter;

/**
 * 
 * 崩溃日志界面
 * 
 */
public class CrashViewerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(R.id.txt_path)
	TextView txtPath;
	@InjectView(R.id.showlist)
	ListView showList;

	public CrashViewerActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash_viewer);
		ButterKnife.inject(this);
		setTitleText("崩溃日志");
		FileListAdapter la = new FileListAdapter(this);
		showList.setAdapter(la);
		showList.setOnItemClickListener(this);
		String filepath = "/sdcard/Android/data/net.garvitor.biqu/crash";
		File f = new File(filepath);
		// A missing directory only shows a toast; loading and the path label still go ahead with
		// the same path.
		if (!f.exists()) {
			Toast.makeText(this, "没有这个路径!", Toast.LENGTH_SHORT).show();
		}
		la.loadDirectory(filepath);
		txtPath.setText(filepath);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FileListAdapter la = (FileListAdapter) showList.getAdapter();
		// Rows are mapped through the adapter's files list, so the list's positions must match
		// that list's order.
		File f = la.files.get(position);
		if (f.isDirectory()) {
			txtPath.setText(f.getPath());
			la.loadDirectory(f.getPath());
		} else {
			Intent i = new Intent(this, ScanActivity.class);
			Bundle data = new Bundle();
			// The path travels under the key "text" in the extras bundle.
			data.putString("text", f.getAbsolutePath());
			i.putExtras(data);
			startActivity(i);
		}
	}
}
