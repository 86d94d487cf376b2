package br.evdalin.ic.recommender.engine;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Le o arquivo de configuracao recommender.properties do classpath e abre as conexoes
 * com o banco de dados. Usada pelas engines e pelos DAOs.
 */
public class Settings {

	private static Properties properties;

	/**
	 * Retorna o valor de um parametro do arquivo de configuracao, ou null se nao houver.
	 */
	public static synchronized String get(String key) {
		// The file is loaded once, under the class lock. properties is set only after a successful
		// load, so a failed load is tried again on the next call.
		if (properties == null) {
			Properties loaded = new Properties();
			try (InputStream in = Settings.class.getResourceAsStream("/recommender.properties")) {
				// A missing resource gives a null stream, and load then throws. That becomes the
				// IllegalStateException below.
				loaded.load(in);
			} catch (Exception e) {
				throw new IllegalStateException("recommender.properties nao encontrado no classpath", e);
			}
			properties = loaded;
		}
		return properties.getProperty(key);
	}

	/**
	 * Abre uma conexao com o banco de dados dbName (parametros dbName.URL, dbName.USER e dbName.PASSWORD).
	 */
	public static Connection openConnection(String dbName) throws SQLException {
		// Missing keys pass null to DriverManager.
		return DriverManager.getConnection(get(dbName + ".URL"), get(dbName + ".USER"), get(dbName + ".PASSWORD"));
	}
}
