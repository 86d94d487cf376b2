/*
 * Substituto (stand-in) da API GroupLens MultiLens, que nenhum repositorio publica: escrito a
 * partir das chamadas do ICMultilensRecommender, so com os membros que elas usam.
 */
package org.grouplens.multilens;

import java.util.HashMap;
import java.util.Map;

/**
 * Filtro que troca as notas de um usuario por z-scores: a nota menos a media do usuario, sobre
 * o desvio padrao das suas notas (0 quando o desvio e 0).
 */
public class ZScore {

	/**
	 * @param ratings notas de um usuario, por item
	 * @return as notas normalizadas, por item
	 */
	Map<Integer, Double> filter(Map<Integer, Double> ratings) {
		double mean = 0, variance = 0;
		for (double rating : ratings.values()) {
			mean += rating / ratings.size();
		}
		for (double rating : ratings.values()) {
			variance += (rating - mean) * (rating - mean) / ratings.size();
		}
		double deviation = Math.sqrt(variance);
		Map<Integer, Double> normalized = new HashMap<Integer, Double>();
		for (Map.Entry<Integer, Double> entry : ratings.entrySet()) {
			normalized.put(entry.getKey(), deviation == 0 ? 0 : (entry.getValue() - mean) / deviation);
		}
		return normalized;
	}
}
