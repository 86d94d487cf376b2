/*
 * Holds one row of the item table. ItemDAO fills every field, while code that knows only an id
 * sets just itemId and leaves the texts null.
 */
package br.evdalin.ic.recommender.entity;

/**
 * Item que pode ser recomendado: um registro da tabela de itens.
 */
public class Item {

	private int itemId;
	/**
	 * Any text field stays null when its column holds SQL NULL, as getString returns null then.
	 */
	private String title;
	private String summary;
	private String content;
	private String author;

	public int getItemId() {
		return this.itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return this.summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
