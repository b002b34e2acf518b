/*
 * Plain mutable holder for one message's numeric id, title, content and url; the shown code only
 * stores and returns each field, with no checks beyond Java's zero and null defaults.
 */
package org.obvaren.afanti;

public class Message {
	private int id;
	private String title;
	private String content;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
