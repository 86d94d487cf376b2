package br.evdalin.ic.recommender;

import br.evdalin.ic.recommender.engine.BasicEngine;
import br.evdalin.ic.recommender.engine.Settings;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Banco dos testes (em memoria, ver recommender.properties dos testes): recria as tabelas do
 * schema.sql com poucos dados e cria as engines como o faz o exemplo.
 */
public class TestDatabase {

	/**
	 * Itens 1 a 4 de astronomia, 5 e 6 de culinaria e 7 sem titulo, resumo, conteudo nem autor.
	 * Os usuarios 1 e 2 gostam dos itens 1 e 2 e nao do 5 ou 6; os 3 e 4 o contrario; os itens 1 e 2
	 * tem as mesmas notas de quase todos.
	 */
	public static void load() throws Exception {
		// This uses the same DB_NAME and Settings as the engines, so they see the rows loaded
		// here.
		try (Connection connection = Settings.openConnection(Settings.get("DB_NAME"));
				Statement statement = connection.createStatement()) {
			// Everything is dropped and the schema rebuilt, so every load starts from the same
			// rows whatever ran before.
			statement.execute("DROP ALL OBJECTS");
			statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
			// Item 7 has every text column NULL, to check that engines cope with an empty item.
			statement.execute("INSERT INTO item VALUES "
				+ "(1, 'Estrelas e planetas', 'telescópio estrelas planetas', 'observar estrelas e planetas com telescópio', 'Lima'),"
				+ "(2, 'Planetas gigantes', 'planetas gasosos', 'os planetas gigantes vistos ao telescópio', 'Souza'),"
				+ "(3, 'Estrelas duplas', 'estrelas binárias', 'estrelas duplas no telescópio', 'Lima'),"
				+ "(4, 'Cometas', 'cometas entre estrelas', 'cometas passam entre estrelas e planetas', 'Souza'),"
				+ "(5, 'Receita de pão', 'farinha fermento', 'farinha água fermento e forno quente', 'Rocha'),"
				+ "(6, 'Bolo simples', 'farinha ovos', 'bolo de farinha e ovos no forno', 'Rocha'),"
				+ "(7, NULL, NULL, NULL, NULL)");
			// The rows are (user, item, rating). For example, user 5 rated item 5 with 5 and item
			// 3 with 2, and user 6 rated item 2 with 5 and item 6 with 1.
			statement.execute("INSERT INTO rating VALUES (1, 1, 5), (1, 2, 5), (1, 3, 4), (1, 5, 1), (2, 1, 4), (2, 2, 4), (2, 6, 1),"
				+ "(3, 5, 5), (3, 6, 5), (3, 1, 1), (3, 2, 1), (4, 5, 4), (4, 6, 5), (4, 1, 2), (4, 2, 2), (5, 5, 5), (5, 3, 2), (6, 2, 5), (6, 6, 1)");
		}
	}

	/**
	 * Engines are created by class name, as in the example, so test engines need a public
	 * no-argument constructor.
	 */
	public static BasicEngine engine(Class engineClass) throws Exception {
		BasicEngine engine = BasicEngine.getEngineInstance(engineClass.getName());
		engine.constructor(Settings.get("DB_NAME"));
		return engine;
	}

	public static User user(int userId) {
		User user = new User();
		user.setUserId(userId);
		return user;
	}

	public static Item item(int itemId) {
		Item item = new Item();
		item.setItemId(itemId);
		return item;
	}

	/**
	 * Item does not define equals, so assertions compare ids instead.
	 */
	public static List ids(List items) {
		List ids = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			ids.add(((Item) items.get(i)).getItemId());
		}
		return ids;
	}
}
