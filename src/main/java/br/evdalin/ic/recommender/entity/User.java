package br.evdalin.ic.recommender.entity;

/**
 * Usuario para o qual se buscam recomendacoes.
 */
public class User {

	/**
	 * Engines receive only the id. Nothing else of the user is loaded here.
	 */
	private int userId;

	public int getUserId() {
		return this.userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
