/*
 * Holds one eagerly created instance behind a private constructor and has no other members.
 */
package com.lr.oms.view;

/**
 * 汉字转拼音的解析器（单例）。列表的拼音首字母由服务端给出，页面只持有这个实例。
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private CharacterParser() {
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}
}
