/*
 * Substituto (stand-in) da API GroupLens MultiLens, que nenhum repositorio publica: escrito a
 * partir das chamadas do ICMultilensRecommender, so com os membros que elas usam.
 */
package org.grouplens.multilens;

/**
 * Usuario da MultiLens, identificado pelo id da tabela de avaliacoes.
 */
public class User {

	final String id;

	public User(String id) {
		this.id = id;
	}
}
