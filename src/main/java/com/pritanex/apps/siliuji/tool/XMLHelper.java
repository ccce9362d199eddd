/*
 * Both public methods run the same pull parse over the whole response and keep only their own
 * part, so a lookup that needs both parses the text twice. parse sets pron and audio from the last
 * such tags seen, opens a new sentence map at each sent tag, and puts orig and trans into the open
 * map.
 */
package com.pritanex.apps.siliuji.tool;

import android.util.Xml;

import com.pritanex.apps.siliuji.model.WordModel;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析在线词典返回的XML：
 * <dict><key/><audio/><pron/><def/><sent><orig/><trans/></sent>...</dict>
 */
public class XMLHelper {

	/**
	 * 音标和发音地址；解析失败时为空
	 */
	public static WordModel getBaseInfo(String xml) {
		WordModel wordModel = new WordModel();
		parse(xml, wordModel, new ArrayList<HashMap<String, String>>());
		return wordModel;
	}

	/**
	 * 例句，每句一个HashMap，键为"orig"和"trans"
	 */
	public static List<HashMap<String, String>> getData(String xml) {
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		parse(xml, new WordModel(), data);
		return data;
	}

	private static void parse(String xml, WordModel wordModel,
			List<HashMap<String, String>> data) {
		// Null until the first sent tag, so orig or trans tags outside any sent are ignored.
		HashMap<String, String> sentence = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event != XmlPullParser.START_TAG)
					continue;
				String name = parser.getName();
				if (name.equals("pron")) {
					wordModel.setPron(parser.nextText());
				} else if (name.equals("audio")) {
					wordModel.setAudio(parser.nextText());
				} else if (name.equals("sent")) {
					sentence = new HashMap<String, String>();
					data.add(sentence);
				} else if (sentence != null
						&& (name.equals("orig") || name.equals("trans"))) {
					// Sentence text is trimmed of surrounding whitespace, but pron and audio are
					// stored as read; a later orig in the same sent replaces the earlier one.
					sentence.put(name, parser.nextText().trim());
				}
			}
		} catch (Exception e) {
			// 请求失败（xml为null）或内容不完整时，保留已解析的部分
		}
	}
}
