/*
 * Substituto (stand-in) da API GroupLens MultiLens, que nenhum repositorio publica: escrito a
 * partir das chamadas do ICMultilensRecommender, so com os membros que elas usam.
 */
package org.grouplens.multilens;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Recomendacoes a partir de um CosineModel ja construido ou lido.
 */
public class CosineRec {

	private final CosineModel model;

	public CosineRec(CosineModel model) {
		this.model = model;
	}

	/**
	 * Pontua os itens que o usuario nao avaliou: para cada item avaliado, a similaridade de cada
	 * item similar vezes a nota normalizada (ZScore) do usuario. As notas vem da tabela
	 * RATINGS_TABLE de multilens.properties.
	 * @param unused sem significado neste substituto
	 * @param unusedToo sem significado neste substituto
	 * @return as n melhores recomendacoes, a melhor primeiro
	 */
	public TreeSet getRecs(User user, int n, boolean unused, Object unusedToo) {
		Map<Integer, Double> ratings = new HashMap<Integer, Double>();
		try (Connection connection = CosineModel.connect();
				PreparedStatement select = connection.prepareStatement("SELECT item_id, rating FROM "
					+ CosineModel.setting("RATINGS_TABLE") + " WHERE user_id = ?")) {
			select.setInt(1, Integer.parseInt(user.id));
			ResultSet rs = select.executeQuery();
			while (rs.next()) {
				ratings.put(rs.getInt(1), rs.getDouble(2));
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return this.best(new ZScore().filter(ratings), n);
	}

	/**
	 * Pontua os itens mais similares aos itens dados, deixando estes de fora: a soma das similaridades.
	 * @param unused sem significado neste substituto
	 * @param unusedToo sem significado neste substituto
	 * @return as n melhores recomendacoes, a melhor primeiro
	 */
	public TreeSet getRecs(Set itemIds, int n, boolean unused, Object unusedToo) {
		Map<Integer, Double> weights = new HashMap<Integer, Double>();
		for (Object itemId : itemIds) {
			weights.put((Integer) itemId, 1.0);
		}
		return this.best(weights, n);
	}

	/**
	 * Soma, para cada item fora de weights, a similaridade com cada item de weights vezes o seu peso.
	 */
	private TreeSet best(Map<Integer, Double> weights, int n) {
		Map<Integer, Double> scores = new HashMap<Integer, Double>();
		for (Map.Entry<Integer, Double> known : weights.entrySet()) {
			for (Map.Entry<Integer, Double> similar : this.model.similarTo(known.getKey()).entrySet()) {
				if (!weights.containsKey(similar.getKey())) {
					scores.merge(similar.getKey(), similar.getValue() * known.getValue(), Double::sum);
				}
			}
		}
		TreeSet recs = new TreeSet();
		for (Map.Entry<Integer, Double> score : scores.entrySet()) {
			recs.add(new Recommendation(score.getKey(), score.getValue()));
		}
		while (recs.size() > n) {
			recs.pollLast();
		}
		return recs;
	}
}
