package br.evdalin.ic.recommender.hybrid;

import br.evdalin.ic.recommender.engine.BasicEngine;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Recomendador Hibrido. Esta classe faz a combinacao das listas de recomendacoes geradas
 * pelo recomendador baseado em conteudo e pelo colaborativo.
 * 
 */
public class ICHybridRecommender extends BasicEngine{
	
	/**
	 * Recomendador Colaborativo
	 */
	private BasicEngine colEngine;
	
	/**
	 * Recomendador Baseado em Conteudo
	 */
	private BasicEngine cbEngine;
	
	/**
	 * Este metodo obtem as engines para os recomendadores colaborativo e baseado em conteudo.
	 * @throws Exception
	 */
	private void getEngines() throws Exception{
		// Both engines are re-created and re-constructed on every call, so each request pays for a
		// fresh engine and any state from a previous call is not reused.
		colEngine = this.getEngineInstance(this.getConfigParameter(this.getClass().getName(), "COLLABORATIVE_ENGINE_CLASS"));
		colEngine.constructor(dbName);
		cbEngine = this.getEngineInstance(this.getConfigParameter(this.getClass().getName(), "CONTENTBASED_ENGINE_CLASS"));
		cbEngine.constructor(dbName);
	}
	
	/**
	 * Este metodo e usado na construcao do modelo dos recomendadores
	 * colaborativo e baseado em conteudo.
	 */
	public void makeModel() {
		try {
			// Engines are obtained here rather than once at construction, so a failure in either
			// one is caught below and only printed; makeModel then returns with neither model
			// built.
			this.getEngines();
			//constroi o modelo do colaborativo
			colEngine.makeModel();
			//constroi o cb
			cbEngine.makeModel();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implementa a interface do metodo de recomendacao por usuario. Este metodo faz a recomendacao para um
	 * determinado usuario a partir das listas de recomendacoes geradas pelos recomendadores baseado em
	 * conteudo e colaborativo.
	 * @return Lista com os itens recomendados
	 */
	public List getRecommendationsByUser(User user) {
		try {
			// Any exception, including a missing or non-numeric weight, makes this method return
			// null instead of an empty list.
			this.getEngines();
			//aqui fazemos a chamada as engines e obtemos as listas de recomendacoes para este usuario
			ArrayList colRecList = (ArrayList) colEngine.getRecommendationsByUser(user);
			ArrayList cbRecList = (ArrayList) cbEngine.getRecommendationsByUser(user);
			//agora combinamos as duas listas
			List hybridList = this.weightedCombination(colRecList, Double.parseDouble(
				this.getConfigParameter(this.getClass().getName(), "COLLABORATIVE_WEIGHT")), 
				cbRecList, 
				Double.parseDouble(this.getConfigParameter(this.getClass().getName(), "CONTENTBASED_WEIGHT")));
			return hybridList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Implementa a interface do metodo de recomendacao por item. Este metodo faz a recomendacao para um
	 * determinado item a partir das listas de recomendacoes geradas pelos recomendadores baseado em
	 * conteudo e colaborativo.
	 * @return Lista com os itens recomendados
	 */
	public List getRecommendationsByItem(Item item) {
		try {
			this.getEngines();
			//aqui fazemos a chamada as engines e obtemos as listas de recomendacoes para este item
			ArrayList colRecList = (ArrayList) colEngine.getRecommendationsByItem(item);
			ArrayList cbRecList = (ArrayList) cbEngine.getRecommendationsByItem(item);
			//agora combinamos as duas listas
			List hybridList = this.weightedCombination(colRecList, Double.parseDouble(
				this.getConfigParameter(this.getClass().getName(), "COLLABORATIVE_WEIGHT")), 
				cbRecList, 
				Double.parseDouble(this.getConfigParameter(this.getClass().getName(), "CONTENTBASED_WEIGHT")));
			return hybridList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	
/**
 * Este metodo faz a combinacao das listas de recomendacoes por pesos, usando o metodo Weighted Hybridization.
 * @return Lista com os itens recomendados
 */
	private List weightedCombination(ArrayList colList, double colWeight, ArrayList cbList, double cbWeight) throws Exception{
		// Merges the two ranked lists by repeatedly taking from the side whose remaining weighted
		// budget is larger. The budget is (configured max size minus items already taken) times
		// the weight. Example: with max sizes 10 and 10 and weights 0.6 and 0.4, the budgets start
		// at 6.0 against 4.0, so collaborative items go first until the budgets cross. Items in
		// both lists are not merged and can appear twice.
		ArrayList hList = new ArrayList();
		int sizeHList=0, colCount=0, cbCount=0;
		double currentColWeight = 0, currentCBWeight = 0;

		// Stops at MAX_SIZE_HYBRID_LIST or when both lists are exhausted. Both limits are reread
		// from configuration on every pass.
		while ((sizeHList < Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_HYBRID_LIST"))) &&
				((colCount < colList.size()) || (cbCount < cbList.size()))  ) {
				currentColWeight = (Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_COLLABORATIVE_LIST")) - colCount) * colWeight;
				currentCBWeight = (Integer.parseInt(this.getConfigParameter(this.getClass().getName(), "MAX_SIZE_CONTENTBASED_LIST")) - cbCount) * cbWeight;
			// Ties go to the collaborative list; the strict comparison below keeps both branches
			// from firing on equal weights.
			if ((colCount < colList.size()) && ((cbCount >= cbList.size()) || (currentColWeight >= currentCBWeight))) {
				hList.add(colList.get(colCount));
				colCount++;	
				sizeHList++;
			}
			// One item per pass, also when the collaborative branch took its last item, so the
			// hybrid list never passes MAX_SIZE_HYBRID_LIST.
			else if ((cbCount < cbList.size()) && ((colCount >= colList.size()) || (currentCBWeight > currentColWeight))) {
				hList.add(cbList.get(cbCount));
				cbCount++;
				sizeHList++;
			}
		}
		return hList;
	}
}
