/*
 * Substituto (stand-in) da API GroupLens MultiLens, que nenhum repositorio publica: escrito a
 * partir das chamadas do ICMultilensRecommender, so com os membros que elas usam.
 */
package org.grouplens.multilens;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Modelo item a item: a similaridade do cosseno entre os itens, calculada sobre as notas
 * normalizadas dos usuarios. O banco de dados vem de multilens.properties (URL, USER, PASSWORD).
 */
public class CosineModel {

	private final int rows;
	private final int cols;
	private String modelTable;
	/** item -> (item similar -> similaridade), os mais similares primeiro depois de buildFinal e readModel */
	private Map<Integer, Map<Integer, Double>> similarities = new TreeMap<Integer, Map<Integer, Double>>();

	/**
	 * @param rows numero maximo de itens no modelo final
	 * @param cols numero de itens mais similares guardados para cada item
	 */
	public CosineModel(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
	}

	/**
	 * Le as linhas (user_id, item_id, rating) de ratingsTable, normaliza as notas de cada usuario
	 * com o filtro e calcula o cosseno de cada par de itens avaliados por um mesmo usuario.
	 * @param unused sem significado neste substituto
	 */
	public void build(boolean unused, String ratingsTable, ZScore filter) {
		Map<Integer, Map<Integer, Double>> byUser = new HashMap<Integer, Map<Integer, Double>>();
		try (Connection connection = connect();
				ResultSet rs = connection.createStatement().executeQuery("SELECT user_id, item_id, rating FROM " + ratingsTable)) {
			while (rs.next()) {
				byUser.computeIfAbsent(rs.getInt(1), k -> new HashMap<Integer, Double>()).put(rs.getInt(2), rs.getDouble(3));
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		Map<Integer, Double> norms = new HashMap<Integer, Double>();
		this.similarities = new TreeMap<Integer, Map<Integer, Double>>();
		for (Map<Integer, Double> ratings : byUser.values()) {
			Map<Integer, Double> z = filter.filter(ratings);
			for (Map.Entry<Integer, Double> a : z.entrySet()) {
				norms.merge(a.getKey(), a.getValue() * a.getValue(), Double::sum);
				for (Map.Entry<Integer, Double> b : z.entrySet()) {
					if (!a.getKey().equals(b.getKey())) {
						this.similarities.computeIfAbsent(a.getKey(), k -> new HashMap<Integer, Double>())
							.merge(b.getKey(), a.getValue() * b.getValue(), Double::sum);
					}
				}
			}
		}
		for (Map.Entry<Integer, Map<Integer, Double>> row : this.similarities.entrySet()) {
			for (Map.Entry<Integer, Double> cell : row.getValue().entrySet()) {
				double norm = Math.sqrt(norms.get(row.getKey()) * norms.get(cell.getKey()));
				cell.setValue(norm == 0 ? 0 : cell.getValue() / norm);
			}
		}
	}

	/**
	 * Guarda para cada item (no maximo rows itens) os cols itens mais similares, de similaridade positiva.
	 */
	public void buildFinal() {
		Map<Integer, Map<Integer, Double>> kept = new TreeMap<Integer, Map<Integer, Double>>();
		for (Map.Entry<Integer, Map<Integer, Double>> row : this.similarities.entrySet()) {
			if (kept.size() == this.rows) {
				break;
			}
			List<Map.Entry<Integer, Double>> cells = new ArrayList<Map.Entry<Integer, Double>>(row.getValue().entrySet());
			cells.removeIf(cell -> cell.getValue() <= 0);
			cells.sort((x, y) -> x.getValue().equals(y.getValue()) ? x.getKey() - y.getKey() : Double.compare(y.getValue(), x.getValue()));
			Map<Integer, Double> similar = new LinkedHashMap<Integer, Double>();
			for (Map.Entry<Integer, Double> cell : cells.subList(0, Math.min(this.cols, cells.size()))) {
				similar.put(cell.getKey(), cell.getValue());
			}
			kept.put(row.getKey(), similar);
		}
		this.similarities = kept;
	}

	public void setModelTable(String modelTable) {
		this.modelTable = modelTable;
	}

	/**
	 * Grava as linhas (item_id, similar_item_id, similarity) do modelo na tabela do modelo.
	 */
	public void writeModel() {
		try (Connection connection = connect();
				PreparedStatement insert = connection.prepareStatement("INSERT INTO " + this.modelTable
					+ " (item_id, similar_item_id, similarity) VALUES (?, ?, ?)")) {
			for (Map.Entry<Integer, Map<Integer, Double>> row : this.similarities.entrySet()) {
				for (Map.Entry<Integer, Double> cell : row.getValue().entrySet()) {
					insert.setInt(1, row.getKey());
					insert.setInt(2, cell.getKey());
					insert.setDouble(3, cell.getValue());
					insert.addBatch();
				}
			}
			insert.executeBatch();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Carrega da tabela do modelo, para cada item, no maximo max itens mais similares.
	 * @param unused sem significado neste substituto
	 */
	public void readModel(int max, boolean unused) {
		this.similarities = new TreeMap<Integer, Map<Integer, Double>>();
		try (Connection connection = connect();
				ResultSet rs = connection.createStatement().executeQuery("SELECT item_id, similar_item_id, similarity FROM "
					+ this.modelTable + " ORDER BY item_id, similarity DESC, similar_item_id")) {
			while (rs.next()) {
				Map<Integer, Double> similar = this.similarities.computeIfAbsent(rs.getInt(1), k -> new LinkedHashMap<Integer, Double>());
				if (similar.size() < max) {
					similar.put(rs.getInt(2), rs.getDouble(3));
				}
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return os itens similares a itemId, com a similaridade de cada um
	 */
	Map<Integer, Double> similarTo(int itemId) {
		Map<Integer, Double> similar = this.similarities.get(itemId);
		return similar == null ? new HashMap<Integer, Double>() : similar;
	}

	private static Properties settings;

	static synchronized String setting(String key) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = CosineModel.class.getResourceAsStream("/multilens.properties")) {
				settings.load(in);
			} catch (Exception e) {
				settings = null;
				throw new IllegalStateException("multilens.properties nao encontrado no classpath", e);
			}
		}
		return settings.getProperty(key);
	}

	static Connection connect() throws SQLException {
		return DriverManager.getConnection(setting("URL"), setting("USER"), setting("PASSWORD"));
	}
}
