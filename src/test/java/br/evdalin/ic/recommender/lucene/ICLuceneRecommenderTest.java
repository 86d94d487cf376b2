package br.evdalin.ic.recommender.lucene;

import static org.junit.Assert.assertEquals;

import br.evdalin.ic.recommender.TestDatabase;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.util.Arrays;

import org.apache.lucene.index.IndexReader;
import org.junit.Test;

public class ICLuceneRecommenderTest {

	@Test
	public void indexesEveryItemAndRecommendsLikeTexts() throws Exception {
		TestDatabase.load();
		ICLuceneRecommender engine = (ICLuceneRecommender) TestDatabase.engine(ICLuceneRecommender.class);
		engine.makeModel();
		// todos os itens, o 7 sem titulo, resumo, conteudo nem autor inclusive
		IndexReader reader = IndexReader.open(engine.getIndexDir());
		assertEquals(7, reader.numDocs());
		reader.close();
		// os itens de astronomia como o 1, sem ele mesmo, no maximo MAX_SIZE_CONTENTBASED_LIST (2) dos tres
		assertEquals(Arrays.asList(3, 4), TestDatabase.ids(engine.getRecommendationsByItem(TestDatabase.item(1))));
		// o usuario 5 avaliou o pao (5) e as estrelas duplas (3): so o mais bem avaliado entra na
		// query (MAX_ITEMS_RATED_BY_USER = 1) e nenhum item avaliado volta
		assertEquals(Arrays.asList(6), TestDatabase.ids(engine.getRecommendationsByUser(TestDatabase.user(5))));
		// as buscas fecham o indice: outras buscas nao deixam arquivos abertos
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		// This is measured after the first searches, so equality below only holds if repeated
		// searches release everything they open. The cast to UnixOperatingSystemMXBean fails on
		// platforms without it.
		long openFiles = os.getOpenFileDescriptorCount();
		engine.getRecommendationsByItem(TestDatabase.item(1));
		engine.getRecommendationsByUser(TestDatabase.user(5));
		assertEquals(openFiles, os.getOpenFileDescriptorCount());
	}
}
