/*
 * Substituto (stand-in) da API GroupLens MultiLens, que nenhum repositorio publica: escrito a
 * partir das chamadas do ICMultilensRecommender, so com os membros que elas usam.
 */
package org.grouplens.multilens;

/**
 * Um item recomendado e sua pontuacao. A ordem natural poe a maior pontuacao primeiro e, entre
 * pontuacoes iguais, o menor id, para que nenhuma se perca num TreeSet.
 */
public class Recommendation implements Comparable<Recommendation> {

	private final int itemID;
	final double score;

	Recommendation(int itemID, double score) {
		this.itemID = itemID;
		this.score = score;
	}

	public int getItemID() {
		return this.itemID;
	}

	public int compareTo(Recommendation other) {
		int byScore = Double.compare(other.score, this.score);
		return byScore != 0 ? byScore : Integer.compare(this.itemID, other.itemID);
	}
}
