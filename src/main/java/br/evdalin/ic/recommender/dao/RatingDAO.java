package br.evdalin.ic.recommender.dao;

import br.evdalin.ic.recommender.engine.Settings;
import br.evdalin.ic.recommender.multilens.ICMultilensRecommender;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Acesso as avaliacoes e ao modelo colaborativo gerado a partir delas.
 */
public class RatingDAO {

	private String dbName;

	public RatingDAO(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Esvazia a tabela do modelo colaborativo (parametro COLLABORATIVE_MODEL_TABLE do recomendador colaborativo).
	 */
	public void cleanCollaborativeModel() {
		// The key is the full class name of ICMultilensRecommender plus
		// ".COLLABORATIVE_MODEL_TABLE", the same form getConfigParameter builds.
		String table = Settings.get(ICMultilensRecommender.class.getName() + ".COLLABORATIVE_MODEL_TABLE");
		try (Connection connection = Settings.openConnection(this.dbName);
				Statement statement = connection.createStatement()) {
			// Every row is removed but the table is kept. A missing parameter makes the statement
			// "DELETE FROM null", which fails.
			statement.executeUpdate("DELETE FROM " + table);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
