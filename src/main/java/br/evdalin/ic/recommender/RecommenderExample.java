package br.evdalin.ic.recommender;

import br.evdalin.ic.recommender.engine.BasicEngine;
import br.evdalin.ic.recommender.engine.Settings;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.util.List;

/**
 * Exemplo de uso, como o faria uma aplicacao: cria a engine pelo nome da classe, constroi o
 * modelo ou pede as recomendacoes para um usuario ou para um item e as imprime.
 * <p>
 * Uso: &lt;classe da engine&gt; model | user &lt;id&gt; | item &lt;id&gt;
 */
public class RecommenderExample {

	public static void main(String[] args) throws Exception {
		// Only "model" works without an id. Any second word other than "model" or "user" falls
		// through to the item branch.
		if (args.length < 2 || (!args[1].equals("model") && args.length < 3)) {
			System.out.println("Uso: <classe da engine> model | user <id> | item <id>");
			return;
		}
		BasicEngine engine = BasicEngine.getEngineInstance(args[0]);
		engine.constructor(Settings.get("DB_NAME"));
		List recList;
		if (args[1].equals("model")) {
			engine.makeModel();
			System.out.println("Modelo construido.");
			return;
		} else if (args[1].equals("user")) {
			User user = new User();
			// Integer.parseInt throws NumberFormatException for an id that is not a whole number.
			user.setUserId(Integer.parseInt(args[2]));
			recList = engine.getRecommendationsByUser(user);
		} else {
			Item item = new Item();
			item.setItemId(Integer.parseInt(args[2]));
			recList = engine.getRecommendationsByItem(item);
		}
		// Engines may return null instead of an empty list. The test engine FixedContent does so
		// for items.
		if (recList == null) {
			System.out.println("Nenhuma lista de recomendacoes retornada.");
			return;
		}
		for (int i = 0; i < recList.size(); i++) {
			// Every element must be an Item, or this cast throws ClassCastException.
			Item item = (Item) recList.get(i);
			System.out.println(item.getItemId() + "\t" + item.getTitle());
		}
	}
}
