/*
 * Reads rows of the item table into Item objects. Each public method builds a query over the same
 * column list and passes it to select. select opens its own connection through Settings for
 * dbName, binds at most one parameter and maps each row in order.
 */
package br.evdalin.ic.recommender.dao;

import br.evdalin.ic.recommender.engine.Settings;
import br.evdalin.ic.recommender.entity.Item;
import br.evdalin.ic.recommender.entity.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acesso a tabela de itens.
 */
public class ItemDAO {

	/**
	 * select reads these five columns by position (1 id, 2 title, 3 summary, 4 content, 5 author),
	 * so reordering them here means changing the getters there.
	 */
	private static final String COLUMNS = "i.item_id, i.title, i.summary, i.content, i.author";

	private String dbName;

	public ItemDAO(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * @return todos os itens
	 */
	public Object[] selectAll() {
		return this.select("SELECT " + COLUMNS + " FROM item i ORDER BY i.item_id", null).toArray();
	}

	/**
	 * @return o item cujo id e key, ou null se nao existir
	 */
	public Object selectByKey(Object key) {
		List items = this.select("SELECT " + COLUMNS + " FROM item i WHERE i.item_id = ?", key);
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * @return os itens avaliados pelo usuario, os de melhor nota primeiro
	 */
	public Object[] getRatedItems(User user) {
		// Equal ratings fall back to item_id, so two items both rated 5 come out in id order.
		return this.select("SELECT " + COLUMNS + " FROM item i JOIN rating r ON r.item_id = i.item_id"
				+ " WHERE r.user_id = ? ORDER BY r.rating DESC, i.item_id", new Integer(user.getUserId())).toArray();
	}

	private List select(String sql, Object parameter) {
		try (Connection connection = Settings.openConnection(this.dbName);
				PreparedStatement statement = connection.prepareStatement(sql)) {
			// A null parameter leaves the statement unbound, which is how selectAll runs its query
			// with no placeholder.
			if (parameter != null) {
				statement.setObject(1, parameter);
			}
			List items = new ArrayList();
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				Item item = new Item();
				item.setItemId(rs.getInt(1));
				item.setTitle(rs.getString(2));
				item.setSummary(rs.getString(3));
				item.setContent(rs.getString(4));
				item.setAuthor(rs.getString(5));
				items.add(item);
			}
			return items;
		} catch (SQLException e) {
			// SQL failures reach callers unchecked.
			throw new RuntimeException(e);
		}
	}
}
