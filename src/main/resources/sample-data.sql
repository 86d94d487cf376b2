-- Dados de exemplo: itens de tres assuntos (astronomia, culinaria, futebol) e as avaliacoes de alguns usuarios.
DELETE FROM item_similarity;
DELETE FROM rating;
DELETE FROM item;

INSERT INTO item (item_id, title, summary, content, author) VALUES
(1, 'Telescópios para iniciantes', 'Como escolher o primeiro telescópio para observar planetas e estrelas.',
	'O telescópio refletor usa um espelho e o refrator usa lentes. Para observar planetas, crateras da Lua e estrelas duplas, um telescópio pequeno basta. Longe das luzes da cidade o céu noturno mostra muito mais estrelas.', 'Carlos Lima'),
(2, 'Os planetas do sistema solar', 'Uma viagem pelos planetas que giram em torno do Sol.',
	'Mercúrio, Vênus, Terra e Marte são planetas rochosos; Júpiter e Saturno são gigantes gasosos. Com um telescópio vemos os anéis de Saturno e as luas de Júpiter. Os planetas brilham no céu noturno sem piscar, ao contrário das estrelas.', 'Ana Souza'),
(3, 'Galáxias e estrelas', 'Como nascem e morrem as estrelas das galáxias.',
	'As estrelas nascem em nuvens de gás dentro das galáxias. A Via Láctea é uma galáxia espiral com bilhões de estrelas. Ao telescópio, galáxias distantes aparecem como manchas de luz no céu noturno.', 'Carlos Lima'),
(4, 'Pão caseiro de fermentação natural', 'Receita de pão com fermento natural feito em casa.',
	'O fermento natural é uma massa de farinha e água que fermenta por dias. Misture o fermento com farinha, água e sal, sove a massa e deixe crescer. Asse o pão em forno bem quente até a casca dourar.', 'Beatriz Rocha'),
(5, 'Bolo de chocolate da vovó', 'Receita de bolo de chocolate fofo e simples.',
	'Bata ovos, açúcar e manteiga, junte farinha, chocolate em pó e leite. Leve a massa ao forno quente em forma untada. Cubra o bolo com calda de chocolate ainda morno. Receita de família, como o pão de sábado.', 'Beatriz Rocha'),
(6, 'Massas frescas italianas', 'Receita de massa fresca feita à mão com farinha e ovos.',
	'A massa fresca leva farinha de trigo e ovos. Sove a massa até ficar lisa, abra com o rolo e corte talharim. Cozinhe a massa em água com sal e sirva com molho de tomate. A receita pede a mesma farinha do pão.', 'Marco Bianchi'),
(7, 'Táticas de futebol', 'Esquemas táticos e a organização do time em campo.',
	'No futebol moderno o time se organiza em linhas. O esquema tático define a posição de cada jogador em campo: defesa, meio de campo e ataque. A marcação pressão recupera a bola perto do gol adversário.', 'Paulo Mendes'),
(8, 'História da Copa do Mundo', 'Os grandes jogos de futebol da Copa do Mundo.',
	'A Copa do Mundo de futebol começou em 1930 no Uruguai. O Brasil é o time com mais títulos da Copa. Cada jogador sonha marcar um gol na final da Copa do Mundo diante do mundo inteiro.', 'Paulo Mendes'),
(9, 'Treinamento de goleiros', 'Exercícios para o goleiro defender o gol.',
	'O goleiro treina reflexos, saídas do gol e reposição da bola. No futebol o goleiro é o último jogador da defesa e o primeiro do ataque. Um bom treinamento de goleiro dura o ano inteiro em campo.', 'Júlio Alves'),
(10, 'Caderno de anotações', NULL, NULL, NULL);

INSERT INTO rating (user_id, item_id, rating) VALUES
(1, 1, 5), (1, 2, 4), (1, 4, 2),
(2, 1, 5), (2, 3, 5), (2, 7, 1),
(3, 4, 5), (3, 5, 5), (3, 6, 4), (3, 2, 2),
(4, 7, 5), (4, 8, 4), (4, 9, 5), (4, 5, 2),
(5, 5, 5), (5, 6, 5), (5, 8, 1),
(6, 7, 4), (6, 9, 5), (6, 3, 2),
(7, 2, 5), (7, 3, 4), (7, 6, 1);
