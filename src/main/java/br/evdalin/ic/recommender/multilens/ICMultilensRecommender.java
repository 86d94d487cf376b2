package br.evdalin.ic.recommender.multilens;

import br.evdalin.ic.recommender.dao.ItemDAO;
import br.evdalin.ic.recommender.dao.RatingDAO;
import br.evdalin.ic.recommender.engine.BasicEngine;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.grouplens.multilens.CosineModel;
import org.grouplens.multilens.CosineRec;
import org.grouplens.multilens.Recommendation;
import org.grouplens.multilens.ZScore;

/**
 * Recomendador Colaborativo, utiliza a biblioteca MultiLens.
 * 
 */
public class ICMultilensRecommender extends BasicEngine{

	/**
	 * Este metodo verifica a conexao com o banco de dados. Caso tenha sido fechada obtem uma nova.
	 */
	private void checkConnection(){
		try{
			// Reopens the connection only when closed. A null connection throws
			// NullPointerException, which is caught and printed, and the method continues.
			if(this.connection.isClosed())this.getConnection();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Este metodo e usado para a construcao do modelo do recomendador colaborativo, e independente
	 * de usuario ou item especificos e constroi um modelo de similaridade entre estes objetos
	 */
	public void makeModel() {
		//Vamos limpar o modelo...
		RatingDAO ratingDAO = new RatingDAO(dbName);
		// The stored model table is cleared first, so a failure before writeModel leaves no
		// collaborative model.
		ratingDAO.cleanCollaborativeModel();
		CosineModel aModel = new CosineModel(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "SIZE_ROW_COSINE_COLLABORATIVE_MODEL")), Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "SIZE_COL_COSINE_COLLABORATIVE_MODEL")));
		// ZScore is the filter passed to build for the ratings read from RATINGS_TABLE.
		ZScore myFilt = new ZScore();
		//calcular a similaridade entre itens
		aModel.build(true,this.getConfigParameter(this.getClass().getName(),"RATINGS_TABLE"), myFilt);
		aModel.buildFinal();

		//Gravar o modelo de similaridade pre-calculado na tabela do banco de dados
		aModel.setModelTable(this.getConfigParameter(this.getClass().getName(), "COLLABORATIVE_MODEL_TABLE"));
		aModel.writeModel();
	}

	/**
	 * Implementa a interface do metodo de recomendacao por usuario, que por sua vez chama a API do
	 * Multilens
	 * @return Lista com os itens recomendados
	 */
	public List getRecommendationsByUser(User user) {
		this.checkConnection();
		//obter o modelo
		CosineModel aModel = new CosineModel(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "SIZE_ROW_COSINE_COLLABORATIVE_MODEL")), Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "SIZE_COL_COSINE_COLLABORATIVE_MODEL")));
		aModel.setModelTable(this.getConfigParameter(this.getClass().getName(), "COLLABORATIVE_MODEL_TABLE"));
		// The true flag is used for user-based reads and false for item-based reads. The count
		// limits how many similar entries are loaded per row.
		aModel.readModel(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_MOST_SIMILAR_COLLABORATIVE_MODEL_BY_USER")), true); //qtde de valores no modelo
		//Buscando a lista de recomendacao
		CosineRec myRE = new CosineRec(aModel);
		org.grouplens.multilens.User recUser = new org.grouplens.multilens.User(Integer.toString(user.getUserId()));
		// The library is asked for 10 recommendations, so a MAX_SIZE_COLLABORATIVE_LIST above 10
		// cannot be reached here.
		TreeSet myRecs = myRE.getRecs(recUser,10,false,null);

		//tenho a lista...
		//vamos agora montar a lista final
		Iterator it = myRecs.iterator(); //iterador de objetos Recommendation
		List recList = new ArrayList();
		ItemDAO itemDAO = new ItemDAO(dbName);
		for (int i = 0; it.hasNext() && i < Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_COLLABORATIVE_LIST")); i++){
			Recommendation currentRec = (Recommendation) it.next();
			// The TreeSet iteration order of the Recommendation objects determines which items are
			// kept when the list is capped.
			Item currentItem = (Item) itemDAO.selectByKey(new Integer(currentRec.getItemID()));
			recList.add(currentItem);
		}
		return recList;
	}

	/**
	 * Implementa a interface do metodo de recomendacao por item, que por sua vez chama a API do
	 * Multilens
	 * @return Lista com os itens recomendados
	 */
	public List getRecommendationsByItem(Item item) {
		this.checkConnection();
		//obter o modelo
		CosineModel aModel = new CosineModel(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "SIZE_ROW_COSINE_COLLABORATIVE_MODEL")), Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "SIZE_COL_COSINE_COLLABORATIVE_MODEL")));
		aModel.setModelTable(this.getConfigParameter(this.getClass().getName(), "COLLABORATIVE_MODEL_TABLE"));
		aModel.readModel(Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_MOST_SIMILAR_COLLABORATIVE_MODEL_BY_ITEM")), false); //qtde de valores no modelo
		//Buscando a lista de recomendacao
		CosineRec myRE = new CosineRec(aModel);
		Set setItems = new TreeSet();
		// A single-element set lets the library's set-based recommendation serve as recommendation
		// for one item.
		setItems.add(new Integer(item.getItemId()));
		TreeSet myRecs = myRE.getRecs(setItems, 10, false, null);

		//tenho a lista...
		//vamos agora montar a lista final
		Iterator it = myRecs.iterator(); //iterador de objetos Recommendation
		List recList = new ArrayList();
		ItemDAO itemDAO = new ItemDAO(dbName);
		for (int i = 0; it.hasNext() && i < Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_COLLABORATIVE_LIST")); i++){
			Recommendation currentRec = (Recommendation) it.next();
			Item currentItem = (Item) itemDAO.selectByKey(new Integer(currentRec.getItemID()));
			recList.add(currentItem);
		}
		return recList;	
	}
}
