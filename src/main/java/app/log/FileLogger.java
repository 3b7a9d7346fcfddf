/*
 * Appends log lines to one file named by static settings. setConfig must run first: while
 * LogText.isEmpty holds for the file name or the header, writeLines returns without writing. log
 * and logException wrap a message or a stack trace into a one-item list and pass it to writeLines.
 * All of these methods synchronize on the class, so lines from different threads don't interleave.
 */
package app.log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志写文件
 */
public final class FileLogger {

	/** 日志目录 */
	public static String logDir = "";
	/** 日志文件 */
	public static String logFileName = "";
	/** 每一行日志的标识 */
	public static String logHeader = "";
	
	public synchronized static void setConfig(final String dir, final String fileName, final String header){
		logDir = dir;
		logFileName = fileName;
		logHeader = header;
	}
	
	public synchronized static void log(final String msg){
		List<String> info = new ArrayList<String>();
		info.add(msg);
		writeLines(info);
	}
	
	public synchronized static void logException(final Throwable t){
		// A null throwable still writes a line, holding only the header and an empty message.
		String msg = "";
		if(t!=null){
	        StringWriter sw = new StringWriter();  
	        PrintWriter pw = new PrintWriter(sw);  
	        t.printStackTrace(pw);
	        msg = sw.toString();  
		}
		List<String> info = new ArrayList<String>();
		info.add(msg);
		writeLines(info);
	}
	
	public synchronized static void writeLines(List<String> records) {
		if (LogText.isEmpty(logFileName) || LogText.isEmpty(logHeader))
			return;

		// Line layout is the header, then each record prefixed by ", ", then a newline; header H
		// with records a and b gives "H, a, b".
		StringBuffer buffer = new StringBuffer();
		buffer.append(logHeader);
		for (String line : records)
			buffer.append(", " + line);

		buffer.append("\n");
		try {
			File d = new File(logDir);
			if (!d.exists())
				d.mkdirs();
			
			File file = new File(logDir, logFileName);
			// 如果文件不存在
			if (!file.exists()) {
				file.createNewFile();
			}
			long fSize = file.length();
			FileWriter writer;
			// If the new line would push the file past 51200, the file is opened without append
			// and truncated, restarting with just this line. For example, 51000 bytes on disk plus
			// a 300-character line rewrites it. buffer.length() counts characters while
			// file.length() counts bytes.
			if ((fSize + buffer.length()) > 51200L) {
				// --文件超出50K大小的时候清空文件
				writer = new FileWriter(file);
			} else {
				writer = new FileWriter(file, true);
			}
			// close runs even if write throws, so the handle is released.
			try {
				writer.write(buffer.toString());
				writer.flush();
			} finally {
				writer.close();
			}
			
		} catch (Exception e) {
		}
	}
	
}
