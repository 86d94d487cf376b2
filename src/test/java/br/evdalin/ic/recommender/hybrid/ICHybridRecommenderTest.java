/*
 * Checks the hybrid recommender two ways. combinesBothEngines loads the test database, builds the
 * hybrid model and compares its lists for user 6 and item 1 with those of the collaborative and
 * content engines queried alone. weightsOrderTheListUpToItsLimit uses FixedHybrid and the fixed
 * item lists defined here to check ordering and cut-off.
 */
package br.evdalin.ic.recommender.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.evdalin.ic.recommender.TestDatabase;
import br.evdalin.ic.recommender.engine.BasicEngine;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;
import br.evdalin.ic.recommender.lucene.ICLuceneRecommender;
import br.evdalin.ic.recommender.multilens.ICMultilensRecommender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ICHybridRecommenderTest {

	@Test
	public void combinesBothEngines() throws Exception {
		TestDatabase.load();
		BasicEngine hybrid = TestDatabase.engine(ICHybridRecommender.class);
		hybrid.makeModel();
		BasicEngine colEngine = TestDatabase.engine(ICMultilensRecommender.class);
		BasicEngine cbEngine = TestDatabase.engine(ICLuceneRecommender.class);
		User user = TestDatabase.user(6);
		assertHolds(TestDatabase.ids(hybrid.getRecommendationsByUser(user)),
			colEngine.getRecommendationsByUser(user), cbEngine.getRecommendationsByUser(user));
		Item item = TestDatabase.item(1);
		assertHolds(TestDatabase.ids(hybrid.getRecommendationsByItem(item)),
			colEngine.getRecommendationsByItem(item), cbEngine.getRecommendationsByItem(item));
	}

	/**
	 * The size check with both containsAll checks means every item of both lists appears in the
	 * hybrid list; for example, lists of 3 and 2 items require a hybrid list of exactly 5.
	 */
	private void assertHolds(List hybridIds, List colList, List cbList) {
		// If either list were empty, its containment check would pass trivially.
		assertTrue(!colList.isEmpty() && !cbList.isEmpty());
		assertEquals(colList.size() + cbList.size(), hybridIds.size());
		assertTrue(hybridIds.containsAll(TestDatabase.ids(colList)));
		assertTrue(hybridIds.containsAll(TestDatabase.ids(cbList)));
	}

	@Test
	public void weightsOrderTheListUpToItsLimit() throws Exception {
		// pesos 0.6 e 0.4, listas de tamanho maximo 10 e lista hibrida de 7: quatro do colaborativo,
		// dois do baseado em conteudo e o ultimo do colaborativo, sem passar de 7
		BasicEngine hybrid = TestDatabase.engine(FixedHybrid.class);
		assertEquals(Arrays.asList(1, 2, 3, 4, 11, 12, 5), TestDatabase.ids(hybrid.getRecommendationsByUser(TestDatabase.user(1))));
	}

	/**
	 * With no overrides, it behaves as ICHybridRecommender under its own class name.
	 */
	public static class FixedHybrid extends ICHybridRecommender {
	}

	/**
	 * It reuses getRecommendationsByItem and items, but recommends ids 1 to 5 by user where
	 * FixedContent gives 11 to 13.
	 */
	public static class FixedCollaborative extends FixedContent {
		public List getRecommendationsByUser(User user) {
			return items(1, 2, 3, 4, 5);
		}
	}

	public static class FixedContent extends BasicEngine {
		public void makeModel() {
		}

		public List getRecommendationsByUser(User user) {
			return items(11, 12, 13);
		}

		public List getRecommendationsByItem(Item item) {
			return null;
		}

		static List items(int... ids) {
			List items = new ArrayList();
			for (int id : ids) {
				items.add(TestDatabase.item(id));
			}
			return items;
		}
	}
}
