/*
 * Fetches a URL's body as one UTF-8 string, parses XML text into a DOM, and reads a named child's
 * text; fetching and parsing return null on any failure.
 */
package org.obvaren.afanti.util;

import java.io.StringReader;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class XMLParser {

	// 获取网页内容
	public String getXmlFromUrl(String url) {
		try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// body; an empty body throws instead, giving null.
			return scanner.useDelimiter("\\A").next();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 解析为DOM
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 子元素的文本
	public String getValue(Element item, String name) {
		return item.getElementsByTagName(name).item(0).getTextContent();
	}
}
