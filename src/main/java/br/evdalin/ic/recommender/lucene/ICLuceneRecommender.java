package br.evdalin.ic.recommender.lucene;

import br.evdalin.ic.recommender.dao.ItemDAO;
import br.evdalin.ic.recommender.engine.BasicEngine;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.similar.MoreLikeThis;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * <b> Projeto Recommender: Recommender Lucene </b>
 * <p>
 * Recomendador Baseado em Conteudo. Esta classe faz a indexacao dos dados e conteudos 
 * relevantes de um item e faz a busca baseando-se nesses dados.
 *  
 */
public class ICLuceneRecommender extends BasicEngine {
	
	/**
	 * Esse método é usado pelos outros métodos da classe para obter os índices de documentos
	 * Obtem de arquivo de configuracao
	 */
	public File getIndexDir(){
		//Recuperar o diretório que guardará o índice
		//O caminho do diretorio deve ser colocado no arquivo de configuracao
		String pathIndexDir = this.getConfigParameter(this.getClass().getName(), "INDEXES_LOCAL");
		//referencia ao diretório
		System.out.println(pathIndexDir);
		// A null path from configuration makes this constructor throw NullPointerException, which
		// neither caller catches.
		File indexDir = new File(pathIndexDir);
		return indexDir;
	}
	/**
	 * Método de utilidade, substitui campos nulos em branco
	 */
	private String notNullField(String strField){
		if (strField==null) {
			// Lucene rejects a null field value, so database NULLs become empty text before
			// indexing or query building.
			return "";
		}
		return strField;
	}
	
	
	/**
	 * Essa funcao e usada para construir modelo do recomendador.
	 * Ela faz a indexacao dos dados e conteudos relevantes de cada item.
	 */
	public void makeModel(){
		try
		{
			//criar o objeto Index Writer - ele abre o diretorio
			//do índice
			IndexWriter writer = new IndexWriter(this.getIndexDir(), new StandardAnalyzer(), true);
			// This keeps the index as separate files rather than one compound file.
			writer.setUseCompoundFile(false);
			
			//buscar todos os items para criar o índice
			ItemDAO itemDAO = new ItemDAO(dbName);
			// Only IOException is caught, so failures from the item lookup or the casts propagate
			// to the caller.
			Object[] items =  itemDAO.selectAll();

			//percorrer a coleção criando documentos
			for(int i = 0; i < items.length; i++){
				Item item = (Item) items[i];
				//para cada registro criar um documento Lucene
				Document doc = new Document();
				//Colocar os campos nesse documento
				
				//O campo id não é indexado, mas ele é útil para identificar qual registro
				//corresponde ao item do BD... E nao precisa ser indexado porque não vai ser usado na busca.
				doc.add(new Field("id", Integer.toString(item.getItemId()), Field.Store.YES, Field.Index.NO));
				//campo title, indexado sem tokenizar
				doc.add(new Field("title", this.notNullField(item.getTitle()), Field.Store.YES, Field.Index.UN_TOKENIZED));
				//campo SUMMARY
				//Campos NULL de banco sao colocados como NULL em memoria, 
				//o que causa erros no indexador.
				doc.add(new Field("summary", 
						this.notNullField(item.getSummary()), 
						Field.Store.NO,
						Field.Index.TOKENIZED));
				//campo CONTENT
				doc.add(new Field("content",
					this.notNullField(item.getContent()),
					Field.Store.NO,
					Field.Index.TOKENIZED));
				//campo AUTHOR
				doc.add(new Field("author",
					this.notNullField(item.getAuthor()),
					Field.Store.YES, 
					Field.Index.UN_TOKENIZED));
			
				//colocar o documento no índice...
				writer.addDocument(doc);
			} 
			//relatório do total de documentos indexados
			System.out.println("Indexação Completa. Total de itens indexados: " + writer.docCount());
			//otimizar o índice antes de fechar
			writer.optimize();
			// close is reached only on success; an IOException while adding documents leaves the
			// writer open.
			writer.close();	
		} catch (IOException eIO){
			System.out.println("Erro no acesso aos índices!");
			eIO.printStackTrace();
		}
	}
	
	/**
	 * Esta e a funcao que faz a recomendacao por item. Ela simplesmente recebe um item
	 * e retorna uma lista de items recomendados
	 * @param item Item a ser buscado no Lucene
	 * @return Lista com os itens recomendados
	 */
	public List getRecommendationsByItem(Item item){
		try {
			//abrir o diretório do índice
			Directory fsDir = FSDirectory.getDirectory(this.getIndexDir(), false);
			//criar o objeto IndexSearcher para pesquisar no índice criado
			IndexSearcher indexSearcher = new IndexSearcher(fsDir);
		
			//criar um objeto MoreLikeThis que vai pegar os documentos parecidos no índice
			MoreLikeThis moreLikeThis = new MoreLikeThis(indexSearcher.getIndexReader());
			
			//Parâmetros para cálculo de similaridade entre documentos
			//selecionar campos para busca por similaridade
			moreLikeThis.setFieldNames(new String[] {"title", "author", "summary", "content"});
			//frequencia mínima de documentos de um termo
			moreLikeThis.setMinDocFreq(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MIN_DOCUMENT_FREQ_CONTENT_BY_ITEM")));
			//tamanho mínimo de um termo
			moreLikeThis.setMinWordLen(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MIN_WORD_LENGTH_BY_ITEM")));

			//Agora pegar um documento do BD e colocar no formato query...
			ItemDAO itemDAO = new ItemDAO(dbName);
			//Pegar em registro do banco e montar o query:
			Item storedItem =  (Item) itemDAO.selectByKey(new Integer(item.getItemId()));
			// The query is the item's own text, so the item itself is normally the top hit and is
			// skipped below.
			String strQuery =
				this.notNullField(storedItem.getTitle()) + " " +
				this.notNullField(storedItem.getAuthor()) + " " +
				this.notNullField(storedItem.getSummary()) + " " +
				this.notNullField(storedItem.getContent());
	
			//colocar no formato query
			Query query = moreLikeThis.like(new StringReader(strQuery));
	
			//agora, pesquisar os documentos...
			Hits hits = indexSearcher.search(query);
			//percorrer os resultados
			List recList = new ArrayList();
			// At most MAX_SIZE_CONTENTBASED_LIST items are returned.
			int sizeList = 0;
			for(int i = 0; i < hits.length() && sizeList < Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_CONTENTBASED_LIST")); i++){
				Document doc = hits.doc(i);
				//buscar o item do bd
				if (Integer.parseInt(doc.get("id")) != storedItem.getItemId()){
					// Each result costs one extra database lookup.
					Item currentItem = (Item) itemDAO.selectByKey(new Integer(doc.get("id")));		
					//adicionar o item a lista de itens recomendados
					recList.add(currentItem);
					sizeList++;
				}
			}
			//fechar o indice
			indexSearcher.close();
			fsDir.close();
			return recList;
		} catch(IOException eIO){
			System.out.println("Erro no acesso aos índices!");
			eIO.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Esta e a funcao que faz a recomendacao por usuario. Ela simplesmente recebe um usuario
	 * e retorna uma lista de items recomendados
	 * @param user Usuario para o qual se busca recomendacoes
	 * @return Lista com os itens recomendados
	 */
	public List getRecommendationsByUser(User user){
		try {
			//abrir o diretório do índice
			Directory fsDir = FSDirectory.getDirectory(this.getIndexDir(), false);
			//criar o objeto IndexSearcher para pesquisar no índice criado
			IndexSearcher indexSearcher = new IndexSearcher(fsDir);
		
			//criar um objeto MoreLikeThis que vai pegar os documentos parecidos no índice
			MoreLikeThis moreLikeThis = new MoreLikeThis(indexSearcher.getIndexReader());
			
			//Parâmetros para cálculo de similaridade entre documentos
			//selecionar campos para busca por similaridade
			moreLikeThis.setFieldNames(new String[] {"title", "author", "summary", "content"});
			//frequencia mínima de documentos de um termo
			moreLikeThis.setMinDocFreq(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MIN_DOCUMENT_FREQ_CONTENT_BY_ITEM")));
			//tamanho mínimo de um termo
			moreLikeThis.setMinWordLen(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MIN_WORD_LENGTH_BY_ITEM")));

			//Agora pegar todos os documentos avaliados pelo usuario do BD e colocar no formato query...
			ItemDAO itemDAO = new ItemDAO(dbName);
			// A user with no rated items produces an empty query text. Lucene's MoreLikeThis then
			// yields a query that may match nothing.
			Object items[] = itemDAO.getRatedItems(user);
			StringBuffer strQuery = new StringBuffer();
			// At most MAX_ITEMS_RATED_BY_USER rated items contribute to the query. The item-based
			// thresholds are reused here for the user query.
			for (int i=0; i < items.length && i < Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_ITEMS_RATED_BY_USER")); i++){
				Item item = (Item) items[i];
				strQuery.append(	this.notNullField(item.getTitle()) + " " +
									this.notNullField(item.getAuthor()) + " " +
									this.notNullField(item.getSummary()) + " " +
									this.notNullField(item.getContent()) + " ");
			}	
	
			//colocar no formato query
			Query query = moreLikeThis.like(new StringReader(strQuery.toString()));
	
			//agora, pesquisar os documentos...
			Hits hits = indexSearcher.search(query);
			//percorrer os resultados
			List recList = new ArrayList();
			int sizeList = 0;
			for(int i = 0; i < hits.length() && sizeList < Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_CONTENTBASED_LIST")); i++){
				Document doc = hits.doc(i);
				//verificar se o item ja foi avaliado pelo usuario
				boolean isRated = false;
				// Items the user already rated are filtered out by a linear scan over all rated
				// items, not only the ones used in the query.
				for (int j=0; j < items.length; j++){
					Item item = (Item) items[j];
					if (Integer.parseInt(doc.get("id")) == item.getItemId()){
						isRated = true;
						break;
					}
				}
				if (!isRated){
					//buscar o item do bd
					Item currentItem = (Item) itemDAO.selectByKey(new Integer(doc.get("id")));		
					//adicionar o item a lista de itens recomendados
					recList.add(currentItem);
					sizeList++;
				}
			}
			//fechar o indice
			indexSearcher.close();
			fsDir.close();
			return recList;
		} catch(IOException eIO){
			System.out.println("Erro no acesso aos índices!");
			eIO.printStackTrace();
			return null;
		}
	}
}
