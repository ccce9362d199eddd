/*
 * Static helpers: the asset and HTTP reads share readLines, which decodes UTF-8 and drops empty
 * lines. The catalog loader splits those lines on '|', and two checks test input text.
 */
package com.pritanex.apps.siliuji.tool;

import android.content.Context;
import android.text.TextUtils;

import com.pritanex.apps.siliuji.model.CatalogModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类：读取assets文件、检查输入、下载查词结果
 */
public class Tools {

	/**
	 * 按行读取assets中的UTF-8文本，跳过空行
	 */
	public static List<String> getAssetLines(Context context, String path)
			throws IOException {
		// readLines closes the asset stream, even when a read fails.
		return readLines(context.getAssets().open(path));
	}

	/**
	 * 读取课文目录，每行“英文标题|中文标题”，替换list原有的内容
	 */
	public static void getDailyReadingIndex(Context context, String path,
			List<CatalogModel> list) throws IOException {
		// Lines are read before the list is cleared, so an IOException leaves the old content
		// untouched.
		List<String> lines = getAssetLines(context, path);
		list.clear();
		for (String line : lines) {
			// The pipe is escaped because split takes a regex; "A|B" gives ["A","B"], while a line
			// with nothing after the pipe gives one element, and titles[1] then throws
			// ArrayIndexOutOfBoundsException.
			String[] titles = line.split("\\|");
			list.add(new CatalogModel(titles[0], titles[1]));
		}
	}

	/**
	 * 是否只有英文字母
	 */
	public static boolean isEnglish(String text) {
		// The match covers the whole string, so "abc1" fails; an empty string passes because *
		// allows zero letters.
		return text.matches("[a-zA-Z]*");
	}

	public static boolean isUrl(String text) {
		return text != null && text.matches("https?://\\S+");
	}

	/**
	 * HTTP GET，返回内容；失败时返回null
	 */
	public static String getXML(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Lines are joined again with \n, so blank lines of the response are missing from the
			// result.
			return TextUtils.join("\n", readLines(connection.getInputStream()));
		} catch (IOException e) {
			// Any IOException ends here, including an HTTP error status, which makes
			// getInputStream throw.
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private static List<String> readLines(InputStream is) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is,
				"UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.length() > 0)
					lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}
}
