-- Tabelas do recomendador: itens, avaliacoes e o modelo colaborativo (similaridade item a item).
CREATE TABLE IF NOT EXISTS item (
	item_id INT PRIMARY KEY,
	title VARCHAR(255),
	summary VARCHAR(4000),
	content CLOB,
	author VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rating (
	user_id INT NOT NULL,
	item_id INT NOT NULL REFERENCES item (item_id),
	rating DOUBLE PRECISION NOT NULL,
	PRIMARY KEY (user_id, item_id)
);

CREATE TABLE IF NOT EXISTS item_similarity (
	item_id INT NOT NULL,
	similar_item_id INT NOT NULL,
	similarity DOUBLE PRECISION NOT NULL,
	PRIMARY KEY (item_id, similar_item_id)
);
