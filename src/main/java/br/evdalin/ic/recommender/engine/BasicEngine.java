package br.evdalin.ic.recommender.engine;

import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.sql.Connection;
import java.util.List;

/**
 * Engine basica de recomendacao. Todo recomendador estende esta classe e oferece tres servicos:
 * construir o modelo, recomendar para um usuario e recomendar para um item.
 */
public abstract class BasicEngine {

	/**
	 * Nome do banco de dados, cujos parametros estao no arquivo de configuracao
	 */
	protected String dbName;

	/**
	 * Conexao com o banco de dados
	 */
	protected Connection connection;

	/**
	 * As engines sao criadas por reflexao; este metodo faz o papel do construtor.
	 */
	public void constructor(String dbName) {
		this.dbName = dbName;
		this.getConnection();
	}

	/**
	 * Abre uma nova conexao com o banco dbName.
	 */
	public Connection getConnection() {
		try {
			// A failure is only printed. The previous value of connection is returned, which is
			// null on the first call.
			this.connection = Settings.openConnection(this.dbName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.connection;
	}

	/**
	 * Obtem um parametro do arquivo de configuracao, gravado como classe.PARAMETRO
	 */
	public String getConfigParameter(String className, String parameter) {
		// For example, class "a.B" and parameter "X" read the key "a.B.X".
		return Settings.get(className + "." + parameter);
	}

	/**
	 * Cria a engine cujo nome de classe e dado.
	 */
	public static BasicEngine getEngineInstance(String className) throws Exception {
		// The class needs a no-argument constructor reachable by reflection, so nested engines
		// must be static. constructor must still be called afterwards. A class that is not a
		// BasicEngine fails with ClassCastException.
		return (BasicEngine) Class.forName(className).getDeclaredConstructor().newInstance();
	}

	public abstract void makeModel();

	public abstract List getRecommendationsByUser(User user);

	public abstract List getRecommendationsByItem(Item item);
}
