/*
 * Shows the text of a file in a TextView, taking the file path from the "text" extra of the
 * launching Intent. A clickable layout sends its taps to ScanLogShareClick. The file is
 * memory-mapped and decoded as UTF-8.
 */
package net.garvitor.biqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import net.garvitor.biqu.R;

public class ScanActivity extends Activity{
	Context context;
	private TextView contentView;
	private LinearLayout sendMsgView;
	 String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_scan_crash);
		
		context=this;
		contentView = (TextView) this.findViewById(R.id.textContent);
		sendMsgView=(LinearLayout) this.findViewById(R.id.sendMsg);
		
	    String text=readFileContent();
	    contentView.setText(text);
	    
	    sendMsgView.setOnClickListener(new ScanLogShareClick(this));
	}

	
	/**
	 * 读取文件内容
	 */
	private String readFileContent() {
		
		Bundle data=this.getIntent().getExtras();
		// Requires the Intent to carry extras; the path is kept in filePath as well as being used
		// here.
		filePath=data.getString("text");
		
		String text="";
		// On any I/O failure the stack trace is printed and the empty string from above is
		// returned, so the screen shows no text.
		try {
			
			RandomAccessFile rf=new RandomAccessFile(filePath, "r");//r代表只读
			
			long filelength=rf.length();//获取文件的大小
			
			//将文件映射到内存中
			MappedByteBuffer byteBuffer=rf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, filelength);
			
			// The long length is cast to int, so the whole file must fit in a single array.
			byte[] bytes=new byte[(int) filelength];//建立一个字节数组
			
			// Reads by absolute index, so the buffer's position is never moved while the bytes are
			// copied.
			for(int i=0;i<bytes.length;i++){
				byte b=byteBuffer.get(i);
				bytes[i]=b;
			}
			
			text=new String(bytes,"utf-8");
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;//返回文件的内容
	}
	
	
	
}
