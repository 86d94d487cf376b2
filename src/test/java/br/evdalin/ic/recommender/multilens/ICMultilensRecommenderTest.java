package br.evdalin.ic.recommender.multilens;

import static org.junit.Assert.assertEquals;

import br.evdalin.ic.recommender.TestDatabase;
import br.evdalin.ic.recommender.engine.BasicEngine;

import java.util.Arrays;

import org.junit.Test;

public class ICMultilensRecommenderTest {

	@Test
	public void recommendsItemsRatedAlike() throws Exception {
		// The data is reloaded because other tests may have changed the model table.
		TestDatabase.load();
		BasicEngine engine = TestDatabase.engine(ICMultilensRecommender.class);
		engine.makeModel();
		// o modelo anterior e apagado antes de gravar o novo
		engine.makeModel();
		// o usuario 6 gostou do 2 e nao do 6: primeiro o 1 (notas iguais as do 2), depois o 3
		// (pouco similar ao 2) e por ultimo o 5 (similar ao 6)
		assertEquals(Arrays.asList(1, 3, 5), TestDatabase.ids(engine.getRecommendationsByUser(TestDatabase.user(6))));
		// Item 1 never appears among its own recommendations.
		assertEquals(Arrays.asList(2, 3), TestDatabase.ids(engine.getRecommendationsByItem(TestDatabase.item(1))));
	}
}
