-- The word database the app ships as src/main/assets/databases/jzjy.db. dao.MyDatabase
-- (SQLiteAssetHelper, name "jzjy.db", version 1) and utils.SQLdm copy that asset out and open it.
-- Rebuild it from the project root with:
--   rm -f src/main/assets/databases/jzjy.db && sqlite3 src/main/assets/databases/jzjy.db < src/main/sql/jzjy.sql
--
-- Books: 1 = table word (pid = unit id), 2 = table cet4 (old screens) and the columns cet4, cet4pid,
-- cet4pidname of word (new screens), 3 = table nmet, any other id (here 9) = the columns <url>,
-- <url>pid, <url>pidname of word, <url> being book.url. Chapters of books 1-3 are numbered as the
-- screens store them (chapter n = n + 7, so the first is 8); each has four units, task 1-4, with unit
-- ids from 57. The per-book columns number chapters from 1 and hold the word's place in the book.
-- Word ids are one range for all tables: cet4 rows repeat word rows (the old study screen reads
-- bold and Bold_1/2 of a cet4 word from word by id), nmet has ids of its own.
-- Only the rows of task 4 units carry answer_one..three (Test4Activity's wrong meanings); elsewhere
-- they are '', since CXRadom picks spelling distractors among words whose answer_one is empty.
-- Ids, counts and flags are INTEGER, so text such as ' 57' still matches them.

PRAGMA page_size = 1024;
PRAGMA user_version = 1;
BEGIN TRANSACTION;

CREATE TABLE book (id INTEGER PRIMARY KEY, islock INTEGER, name TEXT, pid INTEGER,
  price INTEGER, totalround INTEGER, url TEXT);
CREATE TABLE unit (id INTEGER PRIMARY KEY, pid INTEGER, unit_name TEXT);
CREATE TABLE drama (content TEXT NOT NULL, pic_number INTEGER, chapter_id INTEGER);
CREATE TABLE word (id INTEGER PRIMARY KEY, word_name TEXT, word_soundmark TEXT, word_translation TEXT,
  word_example TEXT, word_example_translation TEXT, pid INTEGER, word_right INTEGER DEFAULT 0,
  bold TEXT, answer_one TEXT DEFAULT '', answer_two TEXT DEFAULT '', answer_three TEXT DEFAULT '',
  word_example_1 TEXT, word_example_translation_1 TEXT, word_example_2 TEXT,
  word_example_translation_2 TEXT, Bold_1 TEXT, Bold_2 TEXT,
  cet4 INTEGER, cet4pid INTEGER, cet4pidname TEXT,
  cet4core INTEGER, cet4corepid INTEGER, cet4corepidname TEXT);
CREATE TABLE cet4 (word_name TEXT, surplus_two TEXT, bold TEXT, word_example_translation TEXT,
  surplus_one TEXT, pid INTEGER, word_translation TEXT, answer_one TEXT DEFAULT '',
  surplus_three TEXT, wrong_type INTEGER, answer_three TEXT DEFAULT '', answer_two TEXT DEFAULT '',
  word_soundmark TEXT, word_right INTEGER DEFAULT 0, id INTEGER PRIMARY KEY, word_example TEXT,
  word_example_1 TEXT, word_example_translation_1 TEXT, word_example_2 TEXT,
  word_example_translation_2 TEXT, Bold_1 TEXT, Bold_2 TEXT);
CREATE TABLE nmet (id INTEGER PRIMARY KEY, word_name TEXT, word_soundmark TEXT, word_translation TEXT,
  word_example TEXT, word_example_translation TEXT, pid INTEGER, word_right INTEGER DEFAULT 0,
  bold TEXT, answer_one TEXT DEFAULT '', answer_two TEXT DEFAULT '', answer_three TEXT DEFAULT '');
CREATE TABLE wrong_word (user_id TEXT, surplus_one TEXT, surplus_three TEXT, insert_time TEXT,
  surplus_two TEXT, id TEXT, word_id TEXT);
CREATE TABLE collection (user_id INTEGER, book_id INTEGER, word_name TEXT, word_sound TEXT,
  word_tran TEXT, word_id INTEGER, insert_time TEXT);
CREATE TABLE role (user_id INTEGER, word_id INTEGER, book_id INTEGER);
CREATE TABLE role1 (user_id INTEGER, word_id INTEGER);
CREATE TABLE role2 (user_id INTEGER, word_id INTEGER);
CREATE TABLE role3 (user_id INTEGER, word_id INTEGER);
CREATE TABLE right (user_id INTEGER, task_id INTEGER, right_lv REAL, book_id INTEGER);
CREATE TABLE right1 (user_id INTEGER, task_id INTEGER, right_lv REAL);
CREATE TABLE right2 (user_id INTEGER, task_id INTEGER, right_lv REAL);
CREATE TABLE right3 (user_id INTEGER, task_id INTEGER, right_lv REAL);

-- pid: the shelf, counted from 1 in the order of utils.WordDesCription.descriptions
-- (1 nmet, 2 cet4, 3 cet6, 4 word). islock 0 = open.
INSERT INTO book VALUES
 (1, 0, '词汇奇迹', 4, 0, 2, 'word'),
 (2, 0, '大学英语四级', 2, 0, 2, 'cet4'),
 (3, 0, '高考英语', 1, 0, 2, 'nmet'),
 (9, 0, '四级核心词', 2, 0, 2, 'cet4core');

INSERT INTO unit VALUES
 (57, 8, 'Task 1'), (58, 8, 'Task 2'), (59, 8, 'Task 3'), (60, 8, 'Task 4'),
 (61, 9, 'Task 1'), (62, 9, 'Task 2'), (63, 9, 'Task 3'), (64, 9, 'Task 4');

-- pic_number picks drama_bg0..9.
INSERT INTO drama VALUES
 ('清晨，小喵来到了景诺学院的大门前。', 0, 8),
 ('院长说：想成为真正的魔法师，先要学会这里的单词。', 1, 8),
 ('每完成一个任务，你就能点亮一盏灯。', 2, 8),
 ('小喵握紧了拳头：我一定能做到！', 3, 8),
 ('第一关的挑战开始了，加油！', 4, 8),
 ('小喵顺利通过了第一关，学院里响起了钟声。', 5, 9),
 ('一位老图书管理员递给它一本旧书。', 6, 9),
 ('书里写着：单词就是打开下一扇门的钥匙。', 7, 9),
 ('窗外的天空渐渐暗了下来，远处传来神秘的歌声。', 8, 9),
 ('新的任务已经出现，继续前进吧！', 9, 9);

-- Words 1-24 are book 1, 25-48 book 2; three per unit, units 57-64 in turn.
INSERT INTO word (id, word_name, word_soundmark, word_translation, word_example,
  word_example_translation, pid, bold, answer_one, answer_two, answer_three, word_example_1,
  word_example_translation_1, Bold_1, word_example_2, word_example_translation_2, Bold_2) VALUES
 (1, 'book', '/bʊk/', 'n.书，书本', 'I read a book every week.', '我每周读一本书。', 57, 'book', '', '', '', 'She put the book on the table.', '她把书放在桌子上。', 'book', 'These books are from the library.', '这些书是从图书馆借来的。', 'books'),
 (2, 'pencil', '/ˈpensl/', 'n.铅笔，笔', 'Can I borrow your pencil?', '我能借用你的铅笔吗？', 57, 'pencil', '', '', '', 'He drew a cat with a pencil.', '他用铅笔画了一只猫。', 'pencil', 'My pencil is broken.', '我的铅笔断了。', 'pencil'),
 (3, 'school', '/skuːl/', 'n.学校，学院', 'We walk to school together.', '我们一起走路去学校。', 57, 'school', '', '', '', 'Our school has a big playground.', '我们学校有一个大操场。', 'school', 'The school opens at eight.', '学校八点开门。', 'school'),
 (4, 'class', '/klɑːs/', 'n.班级，课', 'There are forty students in my class.', '我们班有四十名学生。', 58, 'class', '', '', '', 'The class begins at nine.', '这节课九点开始。', 'class', 'Our class won the game.', '我们班赢了比赛。', 'class'),
 (5, 'lesson', '/ˈlesn/', 'n.课，教训', 'The first lesson is English.', '第一节课是英语。', 58, 'lesson', '', '', '', 'She learned a lesson from the mistake.', '她从错误中吸取了教训。', 'lesson', 'We have four lessons today.', '我们今天有四节课。', 'lessons'),
 (6, 'friend', '/frend/', 'n.朋友，友人', 'Tom is my best friend.', '汤姆是我最好的朋友。', 58, 'friend', '', '', '', 'I made a new friend at school.', '我在学校交了一个新朋友。', 'friend', 'My friends like to play football.', '我的朋友们喜欢踢足球。', 'friends'),
 (7, 'music', '/ˈmjuːzɪk/', 'n.音乐，乐曲', 'I listen to music after class.', '我课后听音乐。', 59, 'music', '', '', '', 'Her music makes people happy.', '她的音乐让人快乐。', 'music', 'They play music in the park.', '他们在公园里演奏音乐。', 'music'),
 (8, 'story', '/ˈstɔːri/', 'n.故事，小说', 'Grandma tells me a story every night.', '奶奶每晚给我讲一个故事。', 59, 'story', '', '', '', 'This story is very funny.', '这个故事很有趣。', 'story', 'He writes stories for children.', '他为孩子们写故事。', 'stories'),
 (9, 'picture', '/ˈpɪktʃə/', 'n.图画，照片', 'Look at the picture on the wall.', '看墙上的那幅画。', 59, 'picture', '', '', '', 'She took a picture of the sea.', '她拍了一张大海的照片。', 'picture', 'The pictures in this book are beautiful.', '这本书里的图画很美。', 'pictures'),
 (10, 'apple', '/ˈæpl/', 'n.苹果，苹果树', 'I eat an apple every morning.', '我每天早上吃一个苹果。', 60, 'apple', 'n.香蕉，芭蕉', 'n.葡萄，葡萄藤', 'n.橙子，橙色', 'The apple is red and sweet.', '这个苹果又红又甜。', 'apple', 'We picked apples on the farm.', '我们在农场摘苹果。', 'apples'),
 (11, 'bread', '/bred/', 'n.面包，生计', 'Mom bought some bread for breakfast.', '妈妈买了些面包当早餐。', 60, 'bread', 'n.米饭，大米', 'n.面条，面食', 'n.蛋糕，糕点', 'This bread is soft and fresh.', '这面包又软又新鲜。', 'bread', 'He shared his bread with the birds.', '他把面包分给了鸟儿。', 'bread'),
 (12, 'milk', '/mɪlk/', 'n.牛奶，乳汁', 'Drink a glass of milk before bed.', '睡前喝一杯牛奶。', 60, 'milk', 'n.果汁，汁液', 'n.茶，茶叶', 'n.咖啡，咖啡豆', 'The cat drank all the milk.', '猫把牛奶都喝光了。', 'milk', 'We need more milk.', '我们需要更多的牛奶。', 'milk'),
 (13, 'house', '/haʊs/', 'n.房子，住宅', 'They live in a small house.', '他们住在一所小房子里。', 61, 'house', '', '', '', 'The house has a red door.', '这所房子有一扇红门。', 'house', 'There are many houses on this street.', '这条街上有很多房子。', 'houses'),
 (14, 'window', '/ˈwɪndəʊ/', 'n.窗户，窗口', 'Please open the window.', '请打开窗户。', 61, 'window', '', '', '', 'A bird sat by the window.', '一只鸟停在窗边。', 'window', 'The windows are very clean.', '窗户非常干净。', 'windows'),
 (15, 'garden', '/ˈɡɑːdn/', 'n.花园，菜园', 'My father works in the garden.', '我父亲在花园里干活。', 61, 'garden', '', '', '', 'The garden is full of flowers.', '花园里开满了鲜花。', 'garden', 'We grow tomatoes in our garden.', '我们在菜园里种西红柿。', 'garden'),
 (16, 'kitchen', '/ˈkɪtʃɪn/', 'n.厨房，灶间', 'Mom is cooking in the kitchen.', '妈妈正在厨房做饭。', 62, 'kitchen', '', '', '', 'The kitchen smells good.', '厨房闻起来很香。', 'kitchen', 'Put the cups in the kitchen.', '把杯子放到厨房里。', 'kitchen'),
 (17, 'table', '/ˈteɪbl/', 'n.桌子，表格', 'The food is on the table.', '食物在桌子上。', 62, 'table', '', '', '', 'Read the table on page five.', '读一下第五页的表格。', 'table', 'We sat around the table.', '我们围着桌子坐。', 'table'),
 (18, 'chair', '/tʃeə/', 'n.椅子，座位', 'Sit on this chair, please.', '请坐在这把椅子上。', 62, 'chair', '', '', '', 'The chair is made of wood.', '这把椅子是木头做的。', 'chair', 'We need two more chairs.', '我们还需要两把椅子。', 'chairs'),
 (19, 'family', '/ˈfæməli/', 'n.家庭，家人', 'I love my family.', '我爱我的家人。', 63, 'family', '', '', '', 'His family lives in Beijing.', '他的家人住在北京。', 'family', 'Our family eats dinner together.', '我们全家一起吃晚饭。', 'family'),
 (20, 'baby', '/ˈbeɪbi/', 'n.婴儿，宝宝', 'The baby is sleeping.', '宝宝正在睡觉。', 63, 'baby', '', '', '', 'She held the baby in her arms.', '她把婴儿抱在怀里。', 'baby', 'The baby smiled at me.', '宝宝冲我笑了。', 'baby'),
 (21, 'child', '/tʃaɪld/', 'n.孩子，儿童', 'Every child likes games.', '每个孩子都喜欢游戏。', 63, 'child', '', '', '', 'He was a quiet child.', '他小时候是个安静的孩子。', 'child', 'The child is playing with a ball.', '那个孩子正在玩球。', 'child'),
 (22, 'happy', '/ˈhæpi/', 'adj.快乐的，高兴的', 'I am happy to see you.', '见到你我很高兴。', 64, 'happy', 'adj.难过的，伤心的', 'adj.生气的，愤怒的', 'adj.疲倦的，累的', 'She has a happy face.', '她有一张快乐的脸。', 'happy', 'They lived a happy life.', '他们过着幸福的生活。', 'happy'),
 (23, 'quiet', '/ˈkwaɪət/', 'adj.安静的，平静的', 'Please be quiet in the library.', '在图书馆里请保持安静。', 64, 'quiet', 'adj.吵闹的，喧哗的', 'adj.忙碌的，繁忙的', 'adj.明亮的，鲜艳的', 'The village is quiet at night.', '村子夜里很安静。', 'quiet', 'He is a quiet boy.', '他是个安静的男孩。', 'quiet'),
 (24, 'clean', '/kliːn/', 'adj.干净的，清洁的', 'Keep your room clean.', '保持你的房间干净。', 64, 'clean', 'adj.肮脏的，脏的', 'adj.破旧的，旧的', 'adj.潮湿的，湿的', 'The water here is clean.', '这里的水很干净。', 'clean', 'My hands are clean now.', '我的手现在干净了。', 'clean'),
 (25, 'ability', '/əˈbɪləti/', 'n.能力，才能', 'She has the ability to solve problems.', '她有解决问题的能力。', 57, 'ability', '', '', '', 'Reading improves your ability to think.', '阅读能提高你的思考能力。', 'ability', 'He showed great ability in music.', '他在音乐上表现出很强的才能。', 'ability'),
 (26, 'achieve', '/əˈtʃiːv/', 'v.实现，达到', 'You can achieve your goal.', '你能实现你的目标。', 57, 'achieve', '', '', '', 'They achieved great success.', '他们取得了巨大的成功。', 'achieved', 'Hard work helps you achieve more.', '努力工作能帮你取得更多成就。', 'achieve'),
 (27, 'attitude', '/ˈætɪtjuːd/', 'n.态度，看法', 'A good attitude makes a big difference.', '良好的态度影响很大。', 57, 'attitude', '', '', '', 'What is your attitude to this plan?', '你对这个计划持什么态度？', 'attitude', 'His attitude has changed.', '他的看法已经改变了。', 'attitude'),
 (28, 'balance', '/ˈbæləns/', 'n.平衡，余额', 'Keep a balance between work and rest.', '保持工作和休息之间的平衡。', 58, 'balance', '', '', '', 'She lost her balance and fell.', '她失去平衡摔倒了。', 'balance', 'Check the balance of your account.', '查一下你账户的余额。', 'balance'),
 (29, 'benefit', '/ˈbenɪfɪt/', 'n.好处，利益', 'Exercise has many benefits.', '锻炼有很多好处。', 58, 'benefits', '', '', '', 'The new road is of benefit to everyone.', '这条新路对每个人都有好处。', 'benefit', 'He did it for his own benefit.', '他这样做是为了自己的利益。', 'benefit'),
 (30, 'budget', '/ˈbʌdʒɪt/', 'n.预算，经费', 'We must plan our budget carefully.', '我们必须仔细规划预算。', 58, 'budget', '', '', '', 'The school has a small budget.', '学校的经费很少。', 'budget', 'Keep the trip within budget.', '让这次旅行不超出预算。', 'budget'),
 (31, 'campus', '/ˈkæmpəs/', 'n.校园，校区', 'The campus is very green.', '校园里绿树成荫。', 59, 'campus', '', '', '', 'Students live on campus.', '学生们住在校园里。', 'campus', 'Our college has two campuses.', '我们学院有两个校区。', 'campuses'),
 (32, 'challenge', '/ˈtʃælɪndʒ/', 'n.挑战，难题', 'Learning a language is a challenge.', '学习一门语言是一种挑战。', 59, 'challenge', '', '', '', 'She likes a new challenge.', '她喜欢新的挑战。', 'challenge', 'We faced many challenges.', '我们面临许多难题。', 'challenges'),
 (33, 'culture', '/ˈkʌltʃə/', 'n.文化，文明', 'We should respect other cultures.', '我们应该尊重其他文化。', 59, 'cultures', '', '', '', 'Tea is part of Chinese culture.', '茶是中国文化的一部分。', 'culture', 'The city has a rich culture.', '这座城市有丰富的文化。', 'culture'),
 (34, 'efficient', '/ɪˈfɪʃnt/', 'adj.高效的，有效率的', 'This machine is very efficient.', '这台机器效率很高。', 60, 'efficient', 'adj.缓慢的，迟钝的', 'adj.昂贵的，贵重的', 'adj.危险的，不安全的', 'She is an efficient worker.', '她是个高效的员工。', 'efficient', 'We need a more efficient way.', '我们需要一个更有效的方法。', 'efficient'),
 (35, 'evidence', '/ˈevɪdəns/', 'n.证据，迹象', 'There is no evidence against him.', '没有不利于他的证据。', 60, 'evidence', 'n.意见，观点', 'n.问题，疑问', 'n.机会，时机', 'The police found new evidence.', '警察找到了新的证据。', 'evidence', 'Is there any evidence of life on Mars?', '火星上有生命的迹象吗？', 'evidence'),
 (36, 'flexible', '/ˈfleksəbl/', 'adj.灵活的，柔韧的', 'My working hours are flexible.', '我的工作时间很灵活。', 60, 'flexible', 'adj.固定的，不变的', 'adj.沉重的，繁重的', 'adj.简单的，容易的', 'This plastic is light and flexible.', '这种塑料又轻又柔韧。', 'flexible', 'Be flexible when plans change.', '计划变化时要灵活应对。', 'flexible'),
 (37, 'global', '/ˈɡləʊbl/', 'adj.全球的，全面的', 'Climate change is a global problem.', '气候变化是一个全球性问题。', 61, 'global', '', '', '', 'The company sells to a global market.', '这家公司面向全球市场销售。', 'global', 'We need a global view.', '我们需要全面的视野。', 'global'),
 (38, 'habit', '/ˈhæbɪt/', 'n.习惯，习性', 'Reading is a good habit.', '阅读是个好习惯。', 61, 'habit', '', '', '', 'He has a habit of getting up early.', '他有早起的习惯。', 'habit', 'Bad habits are hard to break.', '坏习惯很难改掉。', 'habits'),
 (39, 'honest', '/ˈɒnɪst/', 'adj.诚实的，坦率的', 'Please give me an honest answer.', '请给我一个诚实的回答。', 61, 'honest', '', '', '', 'He is an honest man.', '他是个诚实的人。', 'honest', 'To be honest, I do not like it.', '坦率地说，我不喜欢它。', 'honest'),
 (40, 'journey', '/ˈdʒɜːni/', 'n.旅行，旅程', 'The journey took three hours.', '这次旅行花了三个小时。', 62, 'journey', '', '', '', 'Have a safe journey!', '祝你旅途平安！', 'journey', 'Life is a long journey.', '人生是一段漫长的旅程。', 'journey'),
 (41, 'knowledge', '/ˈnɒlɪdʒ/', 'n.知识，学问', 'Books give us knowledge.', '书给予我们知识。', 62, 'knowledge', '', '', '', 'He has a wide knowledge of history.', '他对历史有广博的知识。', 'knowledge', 'Share your knowledge with others.', '和别人分享你的学问。', 'knowledge'),
 (42, 'language', '/ˈlæŋɡwɪdʒ/', 'n.语言，语言文字', 'English is a useful language.', '英语是一门有用的语言。', 62, 'language', '', '', '', 'She speaks three languages.', '她会说三种语言。', 'languages', 'Body language is important.', '肢体语言很重要。', 'language'),
 (43, 'manage', '/ˈmænɪdʒ/', 'v.管理，设法做到', 'She will manage the new shop.', '她将管理这家新店。', 63, 'manage', '', '', '', 'He managed to finish the work.', '他设法完成了工作。', 'managed', 'Learn to manage your time.', '学会管理你的时间。', 'manage'),
 (44, 'method', '/ˈmeθəd/', 'n.方法，办法', 'This is a good method for learning words.', '这是一个学单词的好方法。', 63, 'method', '', '', '', 'Try a new method.', '试试新办法。', 'method', 'Teachers use different methods.', '老师们使用不同的方法。', 'methods'),
 (45, 'normal', '/ˈnɔːml/', 'adj.正常的，平常的', 'It is normal to feel tired.', '感到疲倦是正常的。', 63, 'normal', '', '', '', 'Life is back to normal.', '生活恢复了正常。', 'normal', 'Today is a normal school day.', '今天是平常的上学日。', 'normal'),
 (46, 'obvious', '/ˈɒbviəs/', 'adj.明显的，显而易见的', 'The answer is obvious.', '答案很明显。', 64, 'obvious', 'adj.隐藏的，秘密的', 'adj.奇怪的，陌生的', 'adj.遥远的，远的', 'It was obvious that he was tired.', '很明显他累了。', 'obvious', 'She made an obvious mistake.', '她犯了一个明显的错误。', 'obvious'),
 (47, 'patient', '/ˈpeɪʃnt/', 'adj.耐心的，容忍的', 'Be patient with little children.', '对小孩子要有耐心。', 64, 'patient', 'adj.粗心的，马虎的', 'adj.紧张的，不安的', 'adj.懒惰的，懒散的', 'Our teacher is very patient.', '我们的老师很有耐心。', 'patient', 'Please be patient and wait.', '请耐心等待。', 'patient'),
 (48, 'quality', '/ˈkwɒləti/', 'n.质量，品质', 'These shoes are of high quality.', '这些鞋子质量很好。', 64, 'quality', 'n.数量，数目', 'n.价格，价钱', 'n.颜色，色彩', 'Honesty is a good quality.', '诚实是一种好品质。', 'quality', 'We care about the quality of our food.', '我们关注食物的质量。', 'quality');

-- Book 2: the old screens read table cet4 by unit, the new ones read word's cet4 columns by chapter.
INSERT INTO cet4 (id, word_name, word_soundmark, word_translation, word_example,
  word_example_translation, pid, bold, answer_one, answer_two, answer_three, word_example_1,
  word_example_translation_1, word_example_2, word_example_translation_2, Bold_1, Bold_2)
  SELECT id, word_name, word_soundmark, word_translation, word_example, word_example_translation, pid,
  bold, answer_one, answer_two, answer_three, word_example_1, word_example_translation_1,
  word_example_2, word_example_translation_2, Bold_1, Bold_2 FROM word WHERE id BETWEEN 25 AND 48;
UPDATE word SET cet4 = id - 24, cet4pid = 1, cet4pidname = '第一章 学习与成长' WHERE id BETWEEN 25 AND 36;
UPDATE word SET cet4 = id - 24, cet4pid = 2, cet4pidname = '第二章 生活与工作' WHERE id BETWEEN 37 AND 48;
UPDATE word SET pid = NULL WHERE id BETWEEN 25 AND 48;

-- Book 9: ten of book 2's words per chapter.
UPDATE word SET cet4core = id - 24, cet4corepid = 1, cet4corepidname = '第一章' WHERE id BETWEEN 25 AND 34;
UPDATE word SET cet4core = id - 24, cet4corepid = 2, cet4corepidname = '第二章' WHERE id BETWEEN 35 AND 44;

-- Book 3; three words per unit, units 57-64 in turn.
INSERT INTO nmet (id, word_name, word_soundmark, word_translation, word_example,
  word_example_translation, pid, bold, answer_one, answer_two, answer_three) VALUES
 (49, 'village', '/ˈvɪlɪdʒ/', 'n.村庄，乡村', 'My grandparents live in a village.', '我的祖父母住在一个村庄里。', 57, 'village', '', '', ''),
 (50, 'travel', '/ˈtrævl/', 'v.旅行，行进', 'I want to travel around the world.', '我想环游世界。', 57, 'travel', '', '', ''),
 (51, 'season', '/ˈsiːzn/', 'n.季节，时节', 'Spring is my favourite season.', '春天是我最喜欢的季节。', 57, 'season', '', '', ''),
 (52, 'health', '/helθ/', 'n.健康，健康状况', 'Sleep is good for your health.', '睡眠有益于健康。', 58, 'health', '', '', ''),
 (53, 'sport', '/spɔːt/', 'n.运动，体育', 'Swimming is my favourite sport.', '游泳是我最喜欢的运动。', 58, 'sport', '', '', ''),
 (54, 'doctor', '/ˈdɒktə/', 'n.医生，博士', 'You should see a doctor.', '你应该去看医生。', 58, 'doctor', '', '', ''),
 (55, 'nature', '/ˈneɪtʃə/', 'n.自然，天性', 'We should protect nature.', '我们应该保护大自然。', 59, 'nature', '', '', ''),
 (56, 'forest', '/ˈfɒrɪst/', 'n.森林，林区', 'Many animals live in the forest.', '许多动物生活在森林里。', 59, 'forest', '', '', ''),
 (57, 'ocean', '/ˈəʊʃn/', 'n.海洋，大海', 'The ocean is deep and blue.', '海洋又深又蓝。', 59, 'ocean', '', '', ''),
 (58, 'science', '/ˈsaɪəns/', 'n.科学，学科', 'We study science at school.', '我们在学校学习科学。', 60, 'science', 'n.历史，历史学', 'n.艺术，美术', 'n.地理，地形'),
 (59, 'planet', '/ˈplænɪt/', 'n.行星，星球', 'The Earth is a planet.', '地球是一颗行星。', 60, 'planet', 'n.卫星，人造卫星', 'n.恒星，明星', 'n.月亮，月球'),
 (60, 'rocket', '/ˈrɒkɪt/', 'n.火箭，火箭弹', 'The rocket flew into space.', '火箭飞入了太空。', 60, 'rocket', 'n.飞机，航空器', 'n.轮船，船只', 'n.汽车，轿车'),
 (61, 'museum', '/mjuˈziːəm/', 'n.博物馆，展览馆', 'We visited the museum last Sunday.', '上周日我们参观了博物馆。', 61, 'museum', '', '', ''),
 (62, 'ticket', '/ˈtɪkɪt/', 'n.票，入场券', 'I bought a ticket for the train.', '我买了一张火车票。', 61, 'ticket', '', '', ''),
 (63, 'airport', '/ˈeəpɔːt/', 'n.机场，航空站', 'He drove me to the airport.', '他开车送我去机场。', 61, 'airport', '', '', ''),
 (64, 'market', '/ˈmɑːkɪt/', 'n.市场，集市', 'She buys fruit at the market.', '她在市场买水果。', 62, 'market', '', '', ''),
 (65, 'money', '/ˈmʌni/', 'n.钱，金钱', 'He saves money every month.', '他每个月都存钱。', 62, 'money', '', '', ''),
 (66, 'price', '/praɪs/', 'n.价格，价钱', 'The price of this bag is low.', '这个包的价格很低。', 62, 'price', '', '', ''),
 (67, 'festival', '/ˈfestɪvl/', 'n.节日，节庆', 'We had a music festival in the park.', '我们在公园举办了音乐节。', 63, 'festival', '', '', ''),
 (68, 'gift', '/ɡɪft/', 'n.礼物，天赋', 'Thank you for the gift.', '谢谢你的礼物。', 63, 'gift', '', '', ''),
 (69, 'party', '/ˈpɑːti/', 'n.聚会，党派', 'We had a birthday party.', '我们举办了一个生日聚会。', 63, 'party', '', '', ''),
 (70, 'brave', '/breɪv/', 'adj.勇敢的，英勇的', 'The brave boy saved the dog.', '那个勇敢的男孩救了那条狗。', 64, 'brave', 'adj.胆小的，怯懦的', 'adj.聪明的，机灵的', 'adj.友好的，友善的'),
 (71, 'polite', '/pəˈlaɪt/', 'adj.礼貌的，客气的', 'It is polite to say thank you.', '说谢谢是有礼貌的。', 64, 'polite', 'adj.粗鲁的，无礼的', 'adj.害羞的，腼腆的', 'adj.骄傲的，自豪的'),
 (72, 'careful', '/ˈkeəfl/', 'adj.小心的，仔细的', 'Be careful when you cross the road.', '过马路时要小心。', 64, 'careful', 'adj.粗心的，马虎的', 'adj.匆忙的，仓促的', 'adj.大胆的，冒失的');

COMMIT;
