/*
 * Uploads the newest finished log file from a directory through a LogCollector, then deletes older
 * files. File names are sorted as strings, so names in yyyyMMdd.log form come out oldest first. A
 * file named for today is never uploaded or deleted. startUploadAsync runs the same work on a new
 * thread through UploadTask.
 */
package app.log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志上传工具
 */
public final class LogUploader {

	public File logDir = null;
	public LogCollector collector = null;

	public LogUploader(String logDirPath, LogCollector logCollector) {
		logDir = new File(logDirPath);
		this.collector = logCollector;
	}

	public static void upload(final LogUploader logUploader) throws JSONException {
		logUploader.uploadOldLogs();
	}

	public final synchronized void uploadOldLogs() throws JSONException {
		if (logDir == null) {
			return;
		}

		// Returning on an empty directory keeps the get(size - 1) below in range.
		if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
			return;
		}

		List<String> logFileList = new ArrayList<>();
		for (String fileName : logDir.list()) {
			logFileList.add(fileName);
		}
		Collections.sort(logFileList);

		String uploadFileName = logFileList.get(logFileList.size() - 1);
		int fileCount = logFileList.size();

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		boolean latestIsToday = uploadFileName.equals(format.format(Calendar.getInstance().getTime()) + ".log");
		if (latestIsToday) {
			// If today's file is the only one, there is no finished file to upload.
			if (logFileList.size() < 2) {
				return;
			}
			uploadFileName = logFileList.get(logFileList.size() - 2);
			fileCount = logFileList.size() - 1;
		}

		String errorText = LogFiles.readText(logDir.getAbsolutePath(), uploadFileName);
		String logJson = buildErrorJson(errorText);

		boolean succeed = collector.logCollect(logJson);

		int index = 0;
		// keep the file whose upload failed
		if (!succeed) {
			fileCount = fileCount - 1;
		}
		while (index < fileCount) {
			String toDeleteFileName = logFileList.get(index);
			new File(logDir, toDeleteFileName).delete();
			index = index + 1;
		}
	}

	public final void startUploadAsync() {
		// Each call starts a new thread; because uploadOldLogs is synchronized, overlapping runs
		// execute one after another.
		new Thread(new UploadTask(this)).start();
	}

	/**
	 * 错误堆栈转换成标准JSON数据格式
	 * @param error 堆栈信息
	 * @return JSON内容
     */
	public static String buildErrorJson(String error) {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("type", "id");
			jSONObject.put("error", error);
		} catch (Exception e) {
			return "";
		}
		return jSONObject.toString();
	}

}
