/*
 * Runs a vocabulary quiz screen. initData builds wordList, usually with each word queued twice in
 * two separate shuffles. studyWord then shows the word at index in one of five question modes, and
 * the answer paths (click, judgeAnswer, goToRight, goToWrong or the spelling keyboard) record the
 * outcome with saveWord, which advances index before studyWord runs again. Fields such as index,
 * mode, lastMode, lastModeTemp, wordInfo and answerList carry state between these calls. When
 * index reaches the end of the list or the progress bar maximum, studyWord saves unit progress and
 * uploads data, then either closes with a result or computes an accuracy in showFinishDialog on an
 * IO thread. Plan sessions and unit sessions store resumable progress when the user leaves early.
 */
package com.zenbeto.huimiao.testactvity;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alertdialogpro.AlertDialogPro;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.SpellKeyBordAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.BookChapter;
import com.zenbeto.huimiao.bean.BookChapters;
import com.zenbeto.huimiao.bean.CollectionEntity;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.bean.Unit;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.BookDaoImpl;
import com.zenbeto.huimiao.dao.CollectionDaoImpl;
import com.zenbeto.huimiao.dao.NmetDaoImpl;
import com.zenbeto.huimiao.dao.Right1DaoImpl;
import com.zenbeto.huimiao.dao.Right2DaoImpl;
import com.zenbeto.huimiao.dao.Right3DaoImpl;
import com.zenbeto.huimiao.dao.RightDaoImpl;
import com.zenbeto.huimiao.dao.UnitDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.pop.AskDialog;
import com.zenbeto.huimiao.pop.TaskFinishDialog;
import com.zenbeto.huimiao.utils.AnimatorUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.CXRadom;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;
import com.zenbeto.huimiao.utils.SharePreferencesUtils;
import com.zenbeto.huimiao.utils.UpDateDataUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;
import com.zenbeto.huimiao.utils.WordSpeaker;
import com.zenbeto.huimiao.views.TextProgressBar;
import com.zenbeto.huimiao.widget.SpellLinearLayout;
import com.zenbeto.huimiao.worddao.WordDao;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * All quiz state lives in fields of this activity. The showFinishDialog body and the error-report
 * upload run off the main thread, and every other method here runs on it.
 */
public class TestActivity extends BaseActivity {

    /**
     * Message id that makes handler call studyWord. goToRight posts it with a 500 ms delay, so the
     * highlighted right answer stays on screen for that time.
     */
    private static final int MSG_NEXT_WORD = 1;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.txt_test_gapFilling)
    TextView txt_test_gapFilling;
    //右上角按钮
    @BindView(R.id.btn_pa_share)
    ImageView btnPaShare;
    @BindView(R.id.bg_test)
    ImageView bg_test;
    @BindView(R.id.pb_test)
    TextProgressBar pbTest;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.layout_test_spell)
    LinearLayout layout_test_spell;
    @BindView(R.id.iv_mode_spell_sound)
    ImageView iv_mode_spell_sound;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.test_more)
    RelativeLayout test_more;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.txt_test_wordName)
    TextView txt_test_wordName;

    @BindView(R.id.mode_spell_backspace)
    Button modeSpellBackspace;
    @BindView(R.id.mode_spell_gridview)
    GridView modeSpellGridview;
    @BindView(R.id.rl_test_mode_spell)
    RelativeLayout rl_test_mode_spell;
    @BindView(R.id.test_mode_spell_result)
    TextView test_mode_spell_result;
    @BindView(R.id.rl_test_mode1)
    RelativeLayout rl_test_mode1;
    @BindView(R.id.layout_spell_words)
    SpellLinearLayout layout_spell_words;
    
    @BindView(R.id.rl_wrong_right_bg)
    RelativeLayout rl_wrong_right_bg;
    /**
     * Read from DataStoreUtil.CurrentBookId. Values 1 and 3 select task-based units, and 1, 2 and
     * 3 pick separate accuracy tables in showFinishDialog.
     */
    private long role;
    private long user_id;
    /**
     * Chapter id. For books other than 1 and 3, and for the role 1–3 accuracy tables, it is used
     * minus 7.
     */
    private long selectChapter;
    /**
     * Taken from the intent. It is -1 when the extra is absent, which counts as neither plan nor
     * character mode.
     */
    private int studyMode;
    private SharePreferencesUtils sharePreferencesUtils;
    /**
     * Number of distinct words in a plan session. showFinishDialog adds it to the daily and total
     * study counts.
     */
    private int totalWordNum;
    private String lastWordName;
    private String dateStr;
    private WordInfo wordInfo;
    /**
     * True gives the next word a fresh random mode. iv_lastone sets it false so studyWord replays
     * lastMode, and studyWord sets it back to true after every word.
     */
    private boolean isOrNext = true;
    private String[] reportReasons;
    private String rightAnswer;
    /**
     * Unit ids of the selected chapter, indexed by selectNum (0–3). It is only filled for roles 1
     * and 3 outside plan or review sessions.
     */
    private ArrayList<Long> taskList;
    private UserSpUtils userSpUtils;
    /**
     * Option texts for the current choice question, filled by the mode methods from CXRadom.
     * studyWord reads entries 0 to 3 through answerOrder.
     */
    private List<String> answerList;
    private List<Integer> answerOrder;
    private TaskFinishDialog taskFinishDialog;
    /**
     * True for plan, character and review sessions. False means a unit task whose progress is
     * stored with getUnitProgress and saveUnitStudyProgress.
     */
    private boolean isNotUnitStudy = false;
    /**
     * Session queue that index points into. Its entries' word_right is set to 1 for wrong and 2
     * for right by saveWord, and showFinishDialog counts those marks.
     */
    private ArrayList<WordInfo> wordList;
    private List<WordInfo> tmpWordList;
    /**
     * Names of words to skip. studyWord drops them from the queue, and initData takes them off the
     * progress bar maximum.
     */
    private ArrayList<String> cutWords;
    /**
     * Keys of the current spelling keyboard. The last entry is always the confirm key, and
     * onItemClick relies on that.
     */
    private List<String> stringList;
    private int screenWidth;
    private Spring mScaleSpring;
    /**
     * -1 until the first studyWord call, which for unit tasks triggers restoring saved progress.
     * After that it holds the question type: 0 meaning to word, 1 word to meaning, 2 listening, 3
     * gap filling, 4 spelling.
     */
    private int mode = -1;
    private Random r;
    private boolean isAutoPlayTipSound;
    /**
     * The four answer slots. goToRight and goToWrong loop over them to animate every option except
     * the clicked one.
     */
    private int[] ids = new int[]{R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
    /**
     * Keyboard positions pressed in the spelling mode, in order. Backspace pops the last one, and
     * confirming clears the list.
     */
    private List<Integer> pickedKeys;

    private WordSpeaker rightSoundSpeaker;
    private WordSpeaker wrongSoundSpeaker;
    private WordSpeaker wordSpeaker;
    /**
     * Position of the current word in wordList. initData sets it, saveWord increments it after
     * each answer, and iv_lastone decrements it.
     */
    private int index = -1;

    SpannableString msp = null;
    private String bookName;

    /**
     * Created during field initialisation on the main thread, so its messages run there and
     * studyWord is called on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NEXT_WORD:
                    studyWord();
                    break;

            }
        }
    };
    /**
     * Mode of the most recently answered word, copied from lastModeTemp in saveWord. It is
     * replayed when the user steps back with iv_lastone.
     */
    private int lastMode = 0;
    /**
     * Mode actually shown for the current word, after fallbacks. modeSpelling and modeGapFilling
     * switch to 1 when the word cannot be spelled or blanked.
     */
    private int lastModeTemp = -1;
    /**
     * One spring system for the activity. mScaleSpring is created from it in onCreate.
     */
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    boolean flag = true;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Must run before any bound view field is used below. The view fields are null until then.
        ButterKnife.bind(this);
        //初始化发音器
        wordSpeaker = new WordSpeaker(this);
        rightSoundSpeaker = new WordSpeaker(this);
        wrongSoundSpeaker = new WordSpeaker(this);
        // Each tip sound has its own WordSpeaker, prepared once here and then only played with
        // speak().
        rightSoundSpeaker.prepareSpeaker("rightsound");
        wrongSoundSpeaker.prepareSpeaker("wrongsound");
        // Used as the slide distance for the answer views, so dismissed options move fully off
        // screen.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        pickedKeys = new ArrayList<>();
        isAutoPlayTipSound = DataStoreUtil.isAutoPlayTipSound(this);
        btnPaShare.setImageResource(R.drawable.baocuo);
        mScaleSpring = mSpringSystem.createSpring();
        // Tension 40 with friction 3 lets the value overshoot 1 and oscillate. ScaleSpringListener
        // turns that into a bouncing scale of the answer views.
        mScaleSpring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40,3));
        mScaleSpring.addListener(new ScaleSpringListener());
        // Must precede initData, which builds the preferences file name from user_id and role.
        initUser();
        btnPaShare.setVisibility(View.VISIBLE);
        initData();
        // Runs after initData because it reads studyMode, which initData takes from the intent.
        setBackGroundColor();

    }

    /**
     * Night theme always wins with a black content background. Otherwise plan and character modes
     * get a fixed colour and title, and all other modes load an image into bg_test.
     */
    private void setBackGroundColor() {
        if (DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            rlContent.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            if (studyMode == BaseUtils.STUDY_MODE_CHARACTER || studyMode == BaseUtils.STUDY_MODE_PLAN) {
                tvTitle.setText("刷词");
                //设置正常的背景颜色

                rlContent.setBackgroundColor(Color.parseColor("#d4edd0"));

            } else {

                int resourceId = DataStoreUtil.getInt(this, DataStoreUtil.BACKGROUND_DRAWABLE);
                // A stored drawable id of 0 falls back to the built-in background image.
                if (resourceId != 0) {
                    Glide.with(getApplicationContext()).load(resourceId).priority(Priority.IMMEDIATE).crossFade(10).into(bg_test);

                } else {
                    Glide.with(getApplicationContext()).load(R.drawable.bg_unit_1).priority(Priority.IMMEDIATE).crossFade(10).into(bg_test);

                }


            }
        }
    }

    private void initUser() {
        // The current book id is stored in the role field, and every DAO and preference key below
        // uses it as the book.
        role = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.CurrentBookId);
        user_id = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.userid);
        selectChapter = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.selectChapter);

    }


    @SuppressLint("DefaultLocale")
    private void initData() {
        showLoadingProgress();
        Intent intent = getIntent();
        studyMode = intent.getIntExtra("studyMode", -1);
        // Preferences file name is user_id followed by role: user 88 with book 1 gives "881".
        sharePreferencesUtils = new SharePreferencesUtils(this, String.valueOf(user_id).concat(String.valueOf(role)));
        dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime());

        // Plan and character sessions. Their words come from lists BaseUtils stored earlier, not
        // from the chapter tables.
        if (studyMode == BaseUtils.STUDY_MODE_CHARACTER || studyMode == BaseUtils.STUDY_MODE_PLAN) {
            isNotUnitStudy = true;
            wordList = new ArrayList<>();
            index = intent.getIntExtra("index", 0);
            tvTitle.setText("计划刷");
            boolean isContinue = intent.getBooleanExtra("isContinue", false);
            if (isContinue) {

                wordList.addAll(BaseUtils.getProgressStudyWordList(this).wordInfoList);
                //保存的进度列表里每个单词有两遍，所以要除以2
                totalWordNum = wordList.size() / 2;
                // Example: 40 saved entries give totalWordNum 20, and lastWordName is taken from
                // entry 19, the last word of the first pass.
                lastWordName = wordList.get(totalWordNum - 1).wname;

            } else {

                wordList.addAll(BaseUtils.getStudyWordList(this).wordInfoList);
                totalWordNum = wordList.size();
                lastWordName = wordList.get(wordList.size() - 1).wname;
                // tmpWordList keeps the fetched words while wordList is rebuilt as two separately
                // shuffled copies: 20 words become 40 entries.
                tmpWordList = new ArrayList<>();
                tmpWordList.addAll(wordList);
                cutWords = intent.getStringArrayListExtra("cutWords");
                wordList = new ArrayList<>();
                //打乱顺序刷两遍

                Collections.shuffle(tmpWordList);
                wordList.addAll(tmpWordList);
                Collections.shuffle(tmpWordList);
                wordList.addAll(tmpWordList);

            }
        } else {
            // Review words from the caller are used as given, in a single pass without doubling,
            // and with no saved progress.
            ArrayList<WordInfo> wordInfoArrayList = intent.getParcelableArrayListExtra("reviewords");
            if (wordInfoArrayList != null && wordInfoArrayList.size() > 0) {
                wordList = wordInfoArrayList;
                isNotUnitStudy = true;
                index = 0;
                tvTitle.setText("");
            } else {
                isNotUnitStudy = false;
                cutWords = intent.getStringArrayListExtra("cutWords");
                index = 0;
                taskList = new ArrayList<>();
                // Roles 1 and 3 split a chapter into units (tasks). selectNum picks one: selectNum
                // 2 loads the third unit and the title reads "Task 3".
                if (role == 1L || role == 3L) {
                    List<Unit> units = new UnitDaoImpl(getApplicationContext()).getUnitFromPid(selectChapter);
                    for (int i = 0; i < units.size(); i++) {
                        taskList.add(units.get(i).id);
                    }
                    int selectNum = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum);
                    long taskId = taskList.get(selectNum);
                    tvTitle.setText(String.format("Task %d", selectNum + 1));

                    // Role 1 reads from WordDaoImpl and role 3 from NmetDaoImpl. Both return the
                    // words of the unit taskId.
                    if (role == 1L) {
                        tmpWordList = new WordDaoImpl(getApplicationContext()).getWordsFromPid(taskId);
                    }else {
                        tmpWordList = new NmetDaoImpl(getApplicationContext()).getWordsFromPid(taskId);
                    }
                } else {
                    // Other books use the book's url field as a name and query the chapter's words
                    // with selectChapter minus 7.
                    bookName = new BookDaoImpl(getApplicationContext()).getBookFromId(role).get(0).url;
                    String chaptername = new WordDaoImpl(getApplicationContext()).getChapterNameFromOtherPid(bookName, selectChapter - 7);
                    tvTitle.setText(chaptername);

                    tmpWordList = new WordDaoImpl(getApplicationContext()).getWordsFromOtherPid(bookName, selectChapter - 7);

                }
                wordList = new ArrayList<>();
                Collections.shuffle(tmpWordList);
                wordList.addAll(tmpWordList);
                Collections.shuffle(tmpWordList);
                wordList.addAll(tmpWordList);
            }

        }
        // Clearing is harmless because addAll already placed the entries into wordList's own list.
        if (tmpWordList != null)
            tmpWordList.clear();
        //设置进度条最大值
        pbTest.setMax(wordList.size());
        //如果不是计划学习和刷词并且被删除了一部分的单词,则要把删除的单词除去。因为在获取单词列表的时候是包含了被删除的单词
        if ((studyMode != BaseUtils.STUDY_MODE_CHARACTER && studyMode != BaseUtils.STUDY_MODE_PLAN) && cutWords != null && cutWords.size() > 0) {
            // Each cut word sits in the doubled list twice: 40 entries with 3 cut words give a
            // maximum of 34.
            pbTest.setMax(wordList.size() - cutWords.size() * 2);
        }


        // The four answer slots are shown in a shuffled order. answerOrder holds the source
        // indexes 0-3 into answerList.
        r = new Random();
        // Starts as 0,1,2,3. studyWord reshuffles it for every word before filling the slots.
        answerOrder = new ArrayList<>();

        answerOrder.add(0);
        answerOrder.add(1);
        answerOrder.add(2);
        answerOrder.add(3);
        Collections.shuffle(answerOrder);
        hideLoadingProgress();
        // First question. For unit tasks mode is still -1 here, so studyWord restores saved
        // progress.
        studyWord();


    }

    /**
     * 学习单词
     */
    private void studyWord() {

        // Both bounds matter. cutWords shrinks the bar maximum below the list size, so the session
        // can end before the list runs out.
        if (index < wordList.size() && index < pbTest.getMax()) {

            if (index < wordList.size()) {
                restore();
            }
            //在这里进行判断是单元学习还是不是单元学习

            if (mode == -1 && !isNotUnitStudy) {
                // Saved format is index-mode-wordId. "12-3-4051" resumes at index 12 in mode 3 and
                // looks for word 4051.
                String[] strs = getUnitProgress();

                index = Integer.parseInt(strs[0]);
                mode = Integer.parseInt(strs[1]);
                //保存的单词id，没有保存时为-1
                long wordId = Long.parseLong(strs[2]);
                //单词被删除之后下标会对不上，所以按id再找一次
                WordInfo tmpWordInfo = null;
                // Only searches when an id was saved (greater than 0) and the word at the saved
                // index has another id. If no word matches, the entry at index is used.
                if (wordId > 0 && wordList.get(index).id != wordId) {
                    for (WordInfo wordInfo : wordList) {
                        if (wordInfo.id == wordId) {
                            tmpWordInfo = wordInfo;
                            break;
                        }
                    }
                }
                if (tmpWordInfo != null) {
                    this.wordInfo = tmpWordInfo;
                } else {
                    this.wordInfo = wordList.get(index);
                }
                //设置进度条的进度
                pbTest.setProgress(index + 1);
            } else {

                // Later words, and all non-unit sessions, draw a random mode 0–4.
                mode = r.nextInt(5);
                //设置进度条的进度
                pbTest.setProgress(index + 1);
                wordInfo = wordList.get(index);

            }

            //如果下标继续递增超过了进度条的最大值则进度就不增加了。
            if (index > pbTest.getMax()) {
                pbTest.setProgress(pbTest.getMax());
            }
            // The save icon's selected state reflects whether this word is already collected.
            boolean isCollections = new CollectionDaoImpl(getApplicationContext()).isInCollection(wordInfo.id);
            ivSave.setSelected(isCollections);
            if (cutWords != null && cutWords.size() > 0) {
                // While the current word is cut, the next entry takes its place and the cut one is
                // removed. Example: "cat" at index 4 is removed and entry 5 shifts to index 4.
                while (cutWords.contains(wordInfo.wname)) {
                    wordInfo = wordList.get(index + 1);

                    wordList.remove(index);

                }
            }
            //做完之后自动发音
            boolean isAutoSpeak = DataStoreUtil.getBoolean(this, DataStoreUtil.autoSpeak);

            // selectNum 3 is the fourth task. It never auto-plays the word and is forced into gap
            // filling below. The value is read even outside unit sessions.
            boolean notTask4 = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum) == 3 ? false : true;
            // With auto speak on, modes 0 and 3 only prepare the audio. Mode 2 plays even when
            // auto speak is off. Otherwise the word is only prepared, so the sound button can play
            // it later.
            if (isAutoSpeak && mode != 0 && mode != 3 && notTask4) {
                wordSpeaker.prepareSpeakerAndSpeak(wordInfo.wname);
            } else {
                if (mode == 2 && notTask4) {
                    if (wordSpeaker != null) {
                        wordSpeaker.prepareSpeakerAndSpeak(wordInfo.wname);
                    }

                } else {
                    if (wordSpeaker != null)
                        wordSpeaker.prepareSpeaker(wordInfo.wname);
                }

            }
            //如果是Next按钮进去的就随机。否则就上次的Mode
            if (isOrNext) {
                // lastModeTemp records the mode actually chosen. modeSpelling and modeGapFilling
                // may overwrite it with 1 when they fall back.
                if (DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum) != 3) {
                    switch (mode) {
                        case 0://汉译英
                            BaseUtils.log(getClass().getName(), "==汉译英");
                            lastModeTemp = 0;
                            modeMeaningToWord();
                            break;
                        case 1://英译汉
                            BaseUtils.log(getClass().getName(), "==英译汉");
                            modeWordToMeaning();
                            lastModeTemp = 1;
                            break;
                        case 2://听音
                            BaseUtils.log(getClass().getName(), "==听音");
                            lastModeTemp = 2;
                            modeListening();
                            break;
                        case 3://填空
                            BaseUtils.log(getClass().getName(), "==填空");
                            lastModeTemp = 3;
                            modeGapFilling();
                            break;
                        case 4://拼写
                            BaseUtils.log(getClass().getName(), "==拼写");
                            lastModeTemp = 4;
                            modeSpelling();
                            break;
                    }
                } else {
                    mode = 3;
                    lastModeTemp = 3;
                    modeGapFilling();
                }
            } else {


                // Stepping back shows the earlier word in lastMode, the mode of the most recently
                // answered word. lastModeTemp is not updated on this path.
                if (DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum) != 3) {
                    switch (lastMode) {
                        case 0://汉译英
                            mode = 0;
                            modeMeaningToWord();
                            break;
                        case 1://英译汉
                            mode = 1;
                            modeWordToMeaning();
                            break;
                        case 2://听音
                            mode = 2;
                            modeListening();
                            break;
                        case 3://填空
                            mode = 3;
                            modeGapFilling();
                            break;

                        case 4://拼写
                            mode = 4;
                            modeSpelling();
                            break;
                    }

                } else {
                    mode = 3;
                    modeGapFilling();
                }
            }
            isOrNext = true;
            // Runs after the mode method, so it uses the options just fetched. With answerOrder
            // [2,0,3,1], textView2 shows answerList entry 2 and textView3 shows entry 0.
            if (answerList != null) {
                Collections.shuffle(answerOrder);
                textView2.setText(answerList.get(answerOrder.get(0)));
                textView3.setText(answerList.get(answerOrder.get(1)));
                textView4.setText(answerList.get(answerOrder.get(2)));
                textView5.setText(answerList.get(answerOrder.get(3)));
            }
        } else {
            //先保存完成的进度在判断是否是单元学习

            showLoadingProgress();
            // The completion flag of a unit task is written before the server update, so the task
            // counts as done even if the upload fails.
            if (!isNotUnitStudy)
                saveUnitStudyProgress(mode, true);
            //更新服务器进度
            new UpDateDataUtil().upDateData(this, new UpDateDataUtil.DataRequestCallBack() {
                @Override
                public void success() {
                    // After a successful upload, plan sessions get the summary dialog and review
                    // sessions close. Unit tasks of roles 1 and 3 first check whether the other
                    // three tasks are done.
                    if ((studyMode == BaseUtils.STUDY_MODE_CHARACTER) || (studyMode == BaseUtils.STUDY_MODE_PLAN)) {
                        showFinishDialog();
                    } else if (isNotUnitStudy) {
                        finish();
                    } else {
                        if (role == 1L || role == 3L) {
                            int selectNum = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum);

                            // Example flag key: "88-1-12-0-hasComplete". The current task is
                            // skipped because saveUnitStudyProgress set its flag just before the
                            // upload.
                            boolean isAllComplete = true;
                            for (int i = 0; i <= 3; i++) {
                                if (i != selectNum) {
                                    String key = String.valueOf(user_id).concat("-").
                                            concat(String.valueOf(role)).concat("-").
                                            concat(String.valueOf(selectChapter)).concat("-").
                                            concat(String.valueOf(i)).concat("-hasComplete");

                                    boolean hasComplete = DataStoreUtil.getBoolean(TestActivity.this, key);
                                    if (!hasComplete) {
                                        isAllComplete = false;
                                    }
                                }
                            }
                            if (isAllComplete) {
                                showFinishDialog();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("taskComplete", true);
                                intent.putExtra("completeNum", selectNum);
                                // Result code 1 with taskComplete and completeNum tells the caller
                                // which task ended. selectNum moves to the next task but never
                                // past 3.
                                setResult(1, intent);
                                if (selectNum < 3) {
                                    DataStoreUtil.putInt(getApplicationContext(), DataStoreUtil.selectNum, selectNum + 1);

                                }
                                finish();
                            }

                        } else {

                            showFinishDialog();


                        }
                    }
                }

                @Override
                public void failed(int errorCode, String description) {
                    // The failure path mirrors success, except that roles 1 and 3 skip the check
                    // of the other tasks: only the fourth task (selectNum 3) opens the dialog.
                    if ((studyMode == BaseUtils.STUDY_MODE_CHARACTER) || (studyMode == BaseUtils.STUDY_MODE_PLAN)) {
                        showFinishDialog();
                    } else if (isNotUnitStudy) {
                        finish();
                    } else {
                        if (role == 1L || role == 3L) {
                            int selectNum = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum);
                            if (selectNum == 3) {
                                showFinishDialog();
                            }
                            else {
                                Intent intent = new Intent();
                                intent.putExtra("taskComplete", true);
                                intent.putExtra("completeNum", selectNum);
                                setResult(1, intent);
                                if (selectNum < 3) {
                                    DataStoreUtil.putInt(getApplicationContext(), DataStoreUtil.selectNum, selectNum + 1);

                                }
                                finish();
                            }
                        } else {
                            showFinishDialog();
                        }
                    }
                }
            });


        }


    }

    /**
     * 获取之前学习的进度
     *
     * @return
     */
    private String[] getUnitProgress() {

        /**
         *保存进度为
         *
         * 进度index-mode-wordId
         *
         * key为用户id-role-章节id-当前任务
         * */
        //得到当前任务
        int selectNum = DataStoreUtil.getInt(this, DataStoreUtil.selectNum);
        //进度的key
        String key = String.valueOf(user_id).concat("-")
                .concat(String.valueOf(role)).concat("-")
                .concat(String.valueOf(selectChapter)).concat("-")
                .concat(String.valueOf(selectNum));

        //计划进度index-mode-wordId
        String progressStr = DataStoreUtil.getString(this, key);
        //如果有进度就进行更改,
        if (progressStr != null && !TextUtils.isEmpty(progressStr)) {
            // A value with dashes splits into its three parts. A finished task stores "0-0-0", so
            // it restarts at index 0 in mode 0, and wordId 0 skips the id search in studyWord.
            if (progressStr.contains("-")) {

                return progressStr.split("-");

            } else {
                return new String[]{"0", "0", "-1"};
            }
        } else {
            return new String[]{"0", "0", "-1"};
        }

    }

    /**
     * 保存计划单元和任务的学习进度
     *
     * @param mode
     * @param isComplete 是否完成保存保存
     */
    private void saveUnitStudyProgress(int mode, boolean isComplete) {

        /**
         *保存进度为
         *
         * 进度index-mode-wordId
         *
         * 判断进度是否完成
         * key为用户id-role-章节id-当前任务
         * */
        //得到当前任务
        int selectNum = DataStoreUtil.getInt(this, DataStoreUtil.selectNum);
        // Progress is stored per task: the same chapter keeps separate strings for selectNum 0 to
        // 3.
        logInfo("==selectNum:" + selectNum);
        //进度的key
        String key = String.valueOf(user_id).concat("-")
                .concat(String.valueOf(role)).concat("-")
                .concat(String.valueOf(selectChapter)).concat("-")
                .concat(String.valueOf(selectNum));

        //计划进度index-mode-wordId
        String progressStr = "";

        //学完最后一个后index会等于列表长度，保存时退回到最后一个下标
        int record = index;
        // Example: 40 entries with index 40 store 39.
        if (record >= wordList.size()) {
            record = wordList.size() - 1;
        }

        // On completion the hasComplete flag is written once. A second completion returns before
        // writing, so the stored progress string stays as it was.
        if (isComplete) {
            progressStr = "0-0-0";
            //通过完成标记避免多次保存
            String completeKey = key.concat("-hasComplete");
            boolean hasComplete = DataStoreUtil.getBoolean(this, completeKey);
            if (hasComplete) {
                return;
            } else {
                DataStoreUtil.putboolean(this, completeKey, true);
            }
        } else {
            // Example: record 12, mode 3 and word 4051 give "12-3-4051". The id is taken from the
            // current wordInfo, not from the clamped index.
            progressStr = String.valueOf(record).concat("-").concat(String.valueOf(mode)).concat("-").concat(String.valueOf(wordInfo.id));
        }
        DataStoreUtil.put(this, key, progressStr);


    }

    /**
     * Hides every question area with GONE. Each mode method calls this first and then shows only
     * its own views.
     */
    private void setViewDefault() {


        txt_test_wordName.setVisibility(View.GONE);
        layout_test_spell.setVisibility(View.GONE);

        test_mode_spell_result.setVisibility(View.GONE);
        txt_test_gapFilling.setVisibility(View.GONE);
        iv_mode_spell_sound.setVisibility(View.GONE);
        rl_test_mode1.setVisibility(View.GONE);
        rl_test_mode_spell.setVisibility(View.GONE);
    }

    /**
     * 拼写模式，单词较长或含空格时改用英译汉
     */
    private void modeSpelling() {
        final String wordName = wordInfo.wname;
        final int length = wordName.length();
        // Only words shorter than 12 characters and without a space are spelled. "apple" gets the
        // keyboard, while "ice cream" falls back to word-to-meaning.
        if (length < 12 && !wordName.contains(" ")) {
            setViewDefault();

            rl_test_mode_spell.setVisibility(View.VISIBLE);
            layout_test_spell.setVisibility(View.VISIBLE);
            iv_mode_spell_sound.setVisibility(View.VISIBLE);
            test_mode_spell_result.setVisibility(View.VISIBLE);
            txt_test_gapFilling.setVisibility(View.VISIBLE);
            test_mode_spell_result.setText("");
            // An end value of 1 starts the spring towards full scale, which ScaleSpringListener
            // applies to the answer views and the keyboard.
            mScaleSpring.setEndValue(1);
            modeSpellBackspace.setEnabled(true);
            modeSpellGridview.setEnabled(true);
            // Sets one letter slot per character of the word.
            layout_spell_words.setWordNum(length);
            txt_test_gapFilling.setText(wordInfo.wtrans);
            txt_test_gapFilling.setGravity(Gravity.CENTER);
            checkLineNum();
            //单词的字母加随机字母，最后一个是确定键
            stringList = createStringList(15, wordInfo.wname);
            SpellKeyBordAdapter adapter = new SpellKeyBordAdapter(stringList, getApplicationContext());
            modeSpellGridview.setAdapter(adapter);
            modeSpellGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Every key press sets the end value to 0. The scale listener only acts while
                    // the end value is 1, so the views stop being rescaled.
                    mScaleSpring.setEndValue(0);
                    if (position == stringList.size() - 1) {
                        //点击确定，判断拼写结果
                        modeSpellBackspace.setEnabled(false);
                        modeSpellGridview.setEnabled(false);
                        String result = layout_spell_words.getWordResult();
                        // Exact, case-sensitive comparison of the assembled letters with the word.
                        if (result.equals(wordInfo.wname)) {
                            if (isAutoPlayTipSound) {
                                rightSoundSpeaker.speak();
                            }
                            // A correct spelling saves the result and moves straight to the next
                            // word, without the 500 ms delay used by goToRight.
                            saveWord(true);
                            studyWord();
                        } else {
                            if (isAutoPlayTipSound) {
                                wrongSoundSpeaker.speak();
                            }
                            // A wrong spelling saves nothing here. The correct word is shown in
                            // red with test_more, and pressing Next later records it as wrong
                            // through saveWord(false).
                            test_more.setVisibility(View.VISIBLE);
                            msp = new SpannableString(wordName);
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#CC0000")), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            test_mode_spell_result.setText(msp);
                            test_mode_spell_result.setVisibility(View.VISIBLE);
                        }
                        pickedKeys.clear();
                    } else if (pickedKeys.size() > 0 && pickedKeys.contains(position)) {
                        //已经选过的字母
                        view.setEnabled(false);
                        // A key already used can't be picked again.
                        modeSpellGridview.getChildAt(position).setAlpha(0.6f);
                    } else if (pickedKeys.size() >= wordInfo.wname.length()) {
                        //字母数已满
                        view.setEnabled(false);
                        // Once as many keys are picked as the word has letters, further keys are
                        // ignored.
                        modeSpellGridview.getChildAt(position).setAlpha(1.0f);
                    } else {
                        view.setEnabled(true);
                        modeSpellGridview.getChildAt(position).setAlpha(0.6f);
                        // pickedKeys records the chosen key positions in order so backspace can
                        // restore the last one.
                        pickedKeys.add(position);
                        layout_spell_words.addWord(stringList.get(position));
                    }
                }
            });
        } else {
            // The fallback must update both fields: mode decides how judgeAnswer checks the
            // answer, and lastModeTemp is what saveWord stores for stepping back.
            lastModeTemp = 1;
            mode = 1;
            modeWordToMeaning();
        }
    }

    /**
     * 根据wordInfo里面自带的wexamp来进行判断是否要改为英译汉。
     * 判断该例句是否有包含该单词
     */
    private void modeGapFilling() {


        // Example: example sentence "She is running fast." with bold "run" gives "She is _____
        // fast. ". Any token containing bold is blanked, so attached punctuation goes with it.
        String[] words = wordInfo.wexamp.split(" ");

        String blankStr = "";
        boolean hasReplace = false;
        for (String word : words) {
            if (word.equals(wordInfo.bold) || word.contains(wordInfo.bold)) {
                hasReplace = true;
                word = "_____";
            }
            blankStr = blankStr.concat(word).concat(" ");
        }
        if (!hasReplace) {//证明该单词不在例句中，则直接走英译汉模式
            lastModeTemp = 1;
            mode = 1;
            modeWordToMeaning();
            return;
        }

        setViewDefault();

        txt_test_gapFilling.setVisibility(View.VISIBLE);
        rl_test_mode1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        mScaleSpring.setEndValue(1);
        //去获取拼写类似的错误答案
        answerList = CXRadom.getWrongAn2(getApplicationContext(), wordInfo.wname);
        // The sentence translation is appended after the blanked sentence in the same text view.
        blankStr = blankStr.concat(wordInfo.wex_tr);
        txt_test_gapFilling.setText(blankStr);
        //用来适配填空题的一行和两行
        if (txt_test_gapFilling.getLineCount() > 1) {
            //左对齐
            txt_test_gapFilling.setGravity(Gravity.LEFT);
        } else {
            txt_test_gapFilling.setGravity(Gravity.CENTER);
        }

    }

    /**
     * Shows only the sound button and four meanings. studyWord already played or prepared the
     * word's audio, and judgeAnswer compares the choice with wtrans.
     */
    private void modeListening() {
        setViewDefault();

        rl_test_mode1.setVisibility(View.VISIBLE);
        iv_mode_spell_sound.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        mScaleSpring.setEndValue(1);
        //去获取错误答案
        answerList = CXRadom.getWrongAn(getApplicationContext(), wordInfo.wtrans);
    }

    /**
     * Shows the meaning and offers word spellings as options. It is judged by case 0 of
     * judgeAnswer.
     */
    private void modeMeaningToWord() {
        setViewDefault();

        rl_test_mode1.setVisibility(View.VISIBLE);
        txt_test_wordName.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        mScaleSpring.setEndValue(1);
        //去获取错误答案
        answerList = CXRadom.getWrongAn2(getApplicationContext(), wordInfo.wname);
        txt_test_wordName.setText(wordInfo.wtrans);
        //中文名字两行的时候左对齐
        checkLineNum();

    }

    /**
     * Shows the word with wsoundm below it and offers meanings as options. It is also the fallback
     * for spelling and gap filling.
     */
    private void modeWordToMeaning() {
        setViewDefault();

        txt_test_wordName.setVisibility(View.VISIBLE);
        rl_test_mode1.setVisibility(View.VISIBLE);
        test_mode_spell_result.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);
        textView3.setVisibility(View.VISIBLE);
        textView4.setVisibility(View.VISIBLE);
        textView5.setVisibility(View.VISIBLE);
        iv_mode_spell_sound.setVisibility(View.VISIBLE);
        mScaleSpring.setEndValue(1);
        //去获取错误答案
        answerList = CXRadom.getWrongAn(getApplicationContext(), wordInfo.wtrans);
        txt_test_wordName.setText(wordInfo.wname);
        checkLineNum();
        test_mode_spell_result.setText(wordInfo.wsoundm);

    }

    @SuppressLint("DefaultLocale")
    private void showFinishDialog() {
        // The body runs on Schedulers.io(). It updates the statistics and emits one value: -1.0
        // for plan sessions, or an accuracy from 0 to 1 for the fourth task and for non-task
        // books. Unit tasks 1–3 of roles 1 and 3 end with onError(null).
        Observable.create(new Observable.OnSubscribe<Double>() {
            @Override
            public void call(Subscriber<? super Double> subscriber) {
                //本次学习的单词数
                int wordNum = wordList.size() / 2;

                if (userSpUtils == null)
                    userSpUtils = new UserSpUtils(TestActivity.this);
                // The day's count is keyed by dateStr, which initData fixed when the session
                // started.
                int dayStudyWordNum = userSpUtils.getDayStudyNum(dateStr);
                dayStudyWordNum += wordNum;
                userSpUtils.saveDayStudyNum(dateStr, dayStudyWordNum);
                //学到某个模式的时候，保存完为true已完成
                if (!isNotUnitStudy)
                    saveUnitStudyProgress(mode, true);
                //正确单词量
                int rightNum = 0;
                //总单词量
                double totalWordNum = 0;
                //得到之前总单词量。然后相加。
                int totalAnswerWordNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_ANSWER_WORD_NUM);
                //得到之前总正确单词量。然后相加。
                int totalRightWordNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_RIGHT_WORD_NUM);

                // Every entry counts as one answer, but only entries marked 2 count as right: 40
                // entries with 30 marked right add 40 answers and 30 right.
                totalAnswerWordNum += wordList.size();
                for (WordInfo wordInfo : wordList) {
                    if (wordInfo.word_right == 2) {
                        rightNum++;
                        totalRightWordNum++;
                    }
                }

                sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_ANSWER_WORD_NUM, totalAnswerWordNum);
                sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_RIGHT_WORD_NUM, totalRightWordNum);

                // Plan sessions reset STUDY_PROGRESS to -1, so no resume point remains, and they
                // add to the daily and total study counts.
                if ((studyMode == BaseUtils.STUDY_MODE_CHARACTER) || (studyMode == BaseUtils.STUDY_MODE_PLAN)) {

                    //刷词模式下得获得今日进度信息。
                    sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);
                    int dayStudyNum = sharePreferencesUtils.getInt(dateStr.concat("_study"));
                    int totalStudyNum = sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
                    int todayAnswerNum = sharePreferencesUtils.getInt(dateStr.concat("_answer"));
                    todayAnswerNum += wordList.size();
                    sharePreferencesUtils.putData(dateStr.concat("_answer"), todayAnswerNum);
                    int cutWordNum = 0;
                    if (cutWords != null) {
                        cutWordNum = cutWords.size();
                    }
                    // The TestActivity.this qualifier is needed because the local double
                    // totalWordNum shadows the field. Example: 20 words and 2 cut words add 22.
                    dayStudyNum += TestActivity.this.totalWordNum + cutWordNum;
                    totalStudyNum += TestActivity.this.totalWordNum + cutWordNum;
                    sharePreferencesUtils.putData(dateStr.concat("_study"), dayStudyNum);
                    sharePreferencesUtils.putData("lastWord", lastWordName);
                    sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM, totalStudyNum);
                    subscriber.onNext(-1.0);
                } else {

                    if (role == 1L || role == 3L) {
                        int selectNum = DataStoreUtil.getInt(TestActivity.this, DataStoreUtil.selectNum);

                        // Only the fourth task computes a chapter accuracy, summing right and
                        // total counts from the database over all tasks in taskList.
                        if (selectNum == 3) {

                            for (int i = 0; i < taskList.size(); i++) {
                                int rightSize = 0;
                                int taskSize = 0;
                                if (role == 1L) {
                                    rightSize = new WordDaoImpl(getApplicationContext()).getRightSizeFromPid(taskList.get(i));
                                    taskSize = new WordDaoImpl(getApplicationContext()).getWordsFromPid(taskList.get(i)).size();
                                } else if (role == 3L) {
                                    rightSize = new NmetDaoImpl(getApplicationContext()).getRightSizeFromPid(taskList.get(i));
                                    taskSize = new NmetDaoImpl(getApplicationContext()).getWordsFromPid(taskList.get(i)).size();
                                }
                                rightNum += rightSize;
                                totalWordNum += taskSize;

                            }
                        } else {

                            // A null error means an earlier task finished and there is nothing to
                            // display. The observer then advances selectNum and closes.
                            subscriber.onError(null);
                            return;
                        }
                        // Example: 45 right out of 60 gives 0.75, stored as 75. The value is
                        // capped at 1 when the right count exceeds the total.
                        double accuracy = (rightNum) / totalWordNum;
                        if (accuracy > 1) {
                            accuracy = 1;
                        }
                        // With selectChapter 12, the role 1–3 tables store chapter 5, and
                        // RightDaoImpl stores 12 because the 7 is added back.
                        long chapterId = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.selectChapter) - 7;

                        if (role == 1L)
                            new Right1DaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accuracy * 100);
                        else if (role == 2L) {
                            new Right2DaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accuracy * 100);
                        } else if (role == 3L) {

                            new Right3DaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accuracy * 100);
                        } else {
                            chapterId += 7;
                            new RightDaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accuracy * 100, role);
                        }

                        // Chapter progress is recorded only when at least one word was right.
                        if (accuracy > 0) {
                            BookChapter bookChapter = new BookChapter();
                            bookChapter.role = role;
                            bookChapter.chapterid = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.selectChapter);
                            saveProcess(bookChapter);

                        }
                        subscriber.onNext(accuracy);
                    } else {

                        // Non-task books compute the accuracy over the whole chapter from the word
                        // tables, using the same minus-7 chapter lookup as initData.
                        rightNum = new WordDaoImpl(getApplicationContext()).getRightSizeFromOtherPid(bookName, selectChapter - 7);
                        totalWordNum = new WordDaoImpl(getApplicationContext()).getWordsFromOtherPid(bookName, selectChapter - 7).size();
                        double accRate = (rightNum / totalWordNum);
                        if (accRate > 1) {
                            accRate = 1;
                        }
                        long chapterId = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.selectChapter) - 7;

                        if (role == 1L)
                            new Right1DaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accRate * 100);
                        else if (role == 2L) {
                            new Right2DaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accRate * 100);
                        } else if (role == 3L) {

                            new Right3DaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accRate * 100);
                        } else {
                            chapterId += 7;
                            new RightDaoImpl(getApplicationContext()).insertOrReplaceData(user_id, chapterId, accRate * 100, role);
                        }
                        if (accRate > 0) {
                            BookChapter bookChapter = new BookChapter();
                            bookChapter.role = role;
                            bookChapter.chapterid = DataStoreUtil.getLong(getApplicationContext(), DataStoreUtil.selectChapter);
                            saveProcess(bookChapter);

                        }
                        subscriber.onNext(accRate);
                    }


                }

                // Reached after onNext. The onError(null) path returns before it, so onCompleted
                // never follows an error.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs on the scheduler of the subscribeOn that follows it, the
                    // main thread, so the loading view is shown on the UI thread.
                    @Override
                    public void call() {
                        showLoadingProgress();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Double>() {
                    @Override
                    public void onCompleted() {
                        // The dialog built in onNext is shown here. If no value was emitted, the
                        // activity simply closes.
                        hideLoadingProgress();
                        if (taskFinishDialog == null)
                            finish();
                        else
                            taskFinishDialog.show();

                    }

                    @Override
                    public void onError(Throwable e) {


                        // A null error is the marker sent for tasks 1–3 of roles 1 and 3. It moves
                        // selectNum to the next task, never past 3, before closing. Any real
                        // exception only closes.
                        if (e == null) {
                            //任务未全部完成时进来
                            int selectNum = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.selectNum);
                            if (selectNum < 3) {
                                DataStoreUtil.putInt(getApplicationContext(), DataStoreUtil.selectNum, selectNum + 1);

                            }
                            finish();
                        } else {


                            finish();
                        }
                    }

                    @Override
                    public void onNext(Double rate) {
                        // Negative rate is the plan-session marker. Its dialog returns result 4370
                        // with isComplete true when continued.
                        if (rate < 0) {
                            taskFinishDialog = new TaskFinishDialog(TestActivity.this, TaskFinishDialog.VIEW_TYPE_STUDY, new TaskFinishDialog.OnButtonClick() {
                                @Override
                                public void onReplayClick() {

                                }

                                @Override
                                public void onNextClick() {

                                }

                                @Override
                                public void onContinueClick() {
                                    Intent intent = new Intent();
                                    intent.putExtra("isComplete", true);
                                    setResult(4370, intent);
                                    finish();
                                }
                            });
                        } else {
                            // Accuracy dialog. Replay returns completeNum 3, and Next returns the
                            // flag FLAG_FINISH, both with result code 1.
                            taskFinishDialog = new TaskFinishDialog(TestActivity.this, TaskFinishDialog.VIEW_TYPE_NORMAL, rate, new TaskFinishDialog.OnButtonClick() {
                                @Override
                                public void onReplayClick() {
                                    Intent intent = new Intent();
                                    intent.putExtra("taskComplete", true);
                                    intent.putExtra("completeNum", 3);
                                    setResult(1, intent);
                                    finish();

                                }

                                @Override
                                public void onNextClick() {
                                    Intent intent = new Intent();
                                    intent.putExtra("taskComplete", true);
                                    intent.putExtra("flag", FLAG_FINISH);
                                    setResult(1, intent);
                                    finish();
                                }

                                @Override
                                public void onContinueClick() {

                                }
                            });
                        }
                    }
                });


    }

    /**
     * 每次加载还原视图
     */
    private void restore() {

        // Resets the question area before each word. The options get their default or night
        // background and become clickable again, undoing setNoClick. Most views end INVISIBLE, and
        // the right/wrong overlay is GONE.
        txt_test_wordName.setVisibility(View.VISIBLE);

        test_mode_spell_result.setVisibility(View.VISIBLE);

        iv_mode_spell_sound.setVisibility(View.VISIBLE);

        test_more.setVisibility(View.GONE);


        textView2.setBackgroundResource(R.drawable.text_color);
        textView3.setBackgroundResource(R.drawable.text_color);
        textView4.setBackgroundResource(R.drawable.text_color);
        textView5.setBackgroundResource(R.drawable.text_color);

        textView2.setClickable(true);
        textView3.setClickable(true);
        textView4.setClickable(true);
        textView5.setClickable(true);
        txt_test_wordName.setGravity(Gravity.CENTER);

        //设置背景
        if (DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            // Applied after the default background, so the night background replaces it.
            textView2.setBackgroundResource(R.drawable.text_color_night);
            textView3.setBackgroundResource(R.drawable.text_color_night);
            textView4.setBackgroundResource(R.drawable.text_color_night);
            textView5.setBackgroundResource(R.drawable.text_color_night);
        }

        // The mode method called next makes visible only what it needs.
        textView2.setVisibility(View.INVISIBLE);
        textView3.setVisibility(View.INVISIBLE);
        textView4.setVisibility(View.INVISIBLE);
        textView5.setVisibility(View.INVISIBLE);
        txt_test_wordName.setVisibility(View.INVISIBLE);
        layout_test_spell.setVisibility(View.INVISIBLE);
        test_mode_spell_result.setVisibility(View.INVISIBLE);
        txt_test_gapFilling.setVisibility(View.INVISIBLE);
        iv_mode_spell_sound.setVisibility(View.INVISIBLE);
        rl_test_mode_spell.setVisibility(View.INVISIBLE);
        rl_wrong_right_bg.setVisibility(View.GONE);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.textView4, R.id.textView2,
            R.id.textView3, R.id.textView5, R.id.text_next,
            R.id.mode_spell_backspace, R.id.btn_titleBar_back,
            R.id.iv_lastone, R.id.iv_save,
            R.id.text_analyze, R.id.btn_pa_share, R.id.iv_mode_spell_sound})
    public void click(View v) {
        // Every bound click ends up here. It dispatches on the view id.
        switch (v.getId()) {
            case R.id.iv_mode_spell_sound:
                wordSpeaker.speak();
                break;
            case R.id.mode_spell_backspace:
                layout_spell_words.delWord();
                if (pickedKeys.size() > 0) {
                    // Re-enables the key at the last picked position and restores its alpha, so it
                    // can be chosen again.
                    modeSpellGridview.getChildAt(pickedKeys.get(pickedKeys.size() - 1)).setEnabled(true);
                    modeSpellGridview.getChildAt(pickedKeys.get(pickedKeys.size() - 1)).setAlpha(1.0f);
                    pickedKeys.remove(pickedKeys.size() - 1);
                }
                break;
            case R.id.text_analyze:
                // The word id is stored under "jiexi" in DataStoreUtil rather than passed in the
                // intent.
                long jiexi = wordInfo.id;
                //跳转到解析页面
                DataStoreUtil.putLong(getApplicationContext(), "jiexi", jiexi);
                Intent intent = new Intent(getApplicationContext(), AnalyzeActivity.class);
                intent.putExtra("studyMode", studyMode);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.no_anim);

                break;
            //下一个
            case R.id.text_next:
                //如果当前index已经达到进度条的最大值，直接进入学完的处理
                if (index >= pbTest.getMax()) {
                    studyWord();
                    return;
                }
                // Pressing Next counts the current word as wrong through saveWord(false). saveWord
                // also advances index before studyWord runs.
                pbTest.incrementProgressBy(1);
                saveWord(false);
                mScaleSpring.setEndValue(0);
                studyWord();
                break;


            //上一个
            case R.id.iv_lastone:
                // At the first word nothing changes except a toast.
                if (index <= 0) {
                    toastInfo("已经是第一个了~");
                    index = 0;
                } else {
                    // Moves to the previous entry without saving anything. isOrNext false makes
                    // studyWord replay lastMode.
                    index--;
                    pbTest.incrementProgressBy(-1);
                    mScaleSpring.setEndValue(0);
                    isOrNext = false;
                    studyWord();
                }

                break;

            case R.id.iv_save:
                long wordId = wordInfo.id;
                java.sql.Date date = new Date(System.currentTimeMillis());
                CollectionDaoImpl dao = new CollectionDaoImpl(getApplicationContext());

                // Toggles the collection. Removing uses word, book and user ids, and adding stores
                // a full entry with today's date.
                if (ivSave.isSelected()) {
                    ivSave.setSelected(false);
                    dao.deleteCollectionwordFromId(wordId, role, user_id);
                } else {
                    ivSave.setSelected(true);

                    CollectionEntity collectionEntity = new CollectionEntity();
                    collectionEntity.user_id = user_id;
                    collectionEntity.book_id = role;
                    collectionEntity.word_name = wordInfo.wname;
                    collectionEntity.insert_time = date.toString();
                    collectionEntity.word_sound = wordInfo.wsoundm;
                    collectionEntity.word_id = wordId;
                    collectionEntity.word_tran = wordInfo.wtrans;
                    dao.insertData(collectionEntity);
                    toastInfo("已收藏至生词本");
                }


                // Grows the icon to 1.1× around its centre for 1.5 s with MyInterpolator and does
                // not keep the end state.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1500);
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setInterpolator(new MyInterpolator());
                ivSave.startAnimation(scaleAnimation);
                break;


            case R.id.btn_titleBar_back:
                //刷词未学完

                if (studyMode == BaseUtils.STUDY_MODE_CHARACTER || studyMode == BaseUtils.STUDY_MODE_PLAN) {
                    studyNotComplete();
                } else {
                    if (!isNotUnitStudy)
                        saveUnitStudyProgress(mode, false);
                    finish();

                }

                break;
            case R.id.textView2:
            case R.id.textView3:
            case R.id.textView4:
            case R.id.textView5:

                //防止重复点击，还原视图时再设为可点击
                setNoClick();

                // Answers are judged by the displayed text, not by which slot was clicked.
                judgeAnswer(((TextView) v).getText().toString(), v.getId());


                break;

            case R.id.btn_pa_share:
                // NATIVE_THEME makes createAlertDialogBuilder use the platform
                // AlertDialog.Builder.
                mTheme = NATIVE_THEME;
                showMultiChoiceListAlertDialog();
                break;
        }
    }

    private void judgeAnswer(String answer, int id) {
        rl_wrong_right_bg.setVisibility(View.VISIBLE);
        BaseUtils.log(getClass().getName(), "==当前的模式是:" + mode);

        // Modes 0, 3 and 4 offer spellings. An option is right if it equals the word or bold with
        // apostrophes removed, or the meaning: for "don't" the accepted spelling is "dont".
        // rightAnswer tells goToWrong which option to mark green.
        switch (mode) {
            case 0:
            case 3:
            case 4:
                mScaleSpring.setEndValue(0);
                rightAnswer = wordInfo.wname;
                String s1 = wordInfo.wname.trim().replace("'", "");
                String s2 = wordInfo.bold.trim().replace("'", "");
                if (!answer.trim().equals(s1) && !answer.trim().equals(s2) && !answer.trim().equals(wordInfo.wtrans)) {
                    goToWrong(id);
                } else {
                    if (answer.trim().equals(wordInfo.wtrans)) {
                        rightAnswer = wordInfo.wtrans;
                    }
                    goToRight(id);
                }
                break;
            case 1:
            case 2:
                mScaleSpring.setEndValue(0);
                // Modes 1 and 2 offer meanings, which must equal wtrans exactly.
                rightAnswer = wordInfo.wtrans;
                if (answer.equals(wordInfo.wtrans))
                    goToRight(id);
                else
                    goToWrong(id);
                break;
        }
    }

    /**
     * 生成拼写键盘的字母，最后一个为确定键
     *
     * @return
     */
    private List<String> createStringList(int maxNum, String wordName) {
        // Builds maxNum keys: the word's letters, then lowercase random letters to fill up to
        // maxNum minus 1, all shuffled, then the confirm key. For a word of 11 letters and maxNum
        // 15, 3 random letters are added.
        List<String> strs = new ArrayList<>();

        //遍历单词添加上去
        for (int i = 0; i < wordName.length(); i++) {
            strs.add(String.valueOf(wordName.charAt(i)));
        }
        //添加随机字母
        for (int i = 0; i < maxNum - wordName.length() - 1; i++) {
            char val = (char) (r.nextInt(26) + 'a');
            strs.add(String.valueOf(val));
        }
        Collections.shuffle(strs);
        // Appended after shuffling, so the confirm key is always the last position.
        strs.add("确定");

        return strs;


    }


    /**
     * The clicked option turns green and the other three slide right by screenWidth in 300 ms.
     * Each is then hidden and moved back over 1 ms, ready for the next word. The result is saved
     * at once and the next word follows after 500 ms.
     */
    private void goToRight(final int id) {
        if (isAutoPlayTipSound) {
            rightSoundSpeaker.speak();
        }
        // studyWord sets the progress to index + 1 afterwards, so this increment only shows during
        // the delay.
        pbTest.incrementProgressBy(1);
        flag = true;
        test_more.setVisibility(View.GONE);
        for (int i : ids) {

            if (i != id) {

                final View tv = findViewById(i);
                AnimatorUtils.translationX(tv, 0, screenWidth, 300, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tv.setVisibility(View.INVISIBLE);
                        //隐藏之后再移回原位
                        AnimatorUtils.translationX(tv, screenWidth, 0, 1);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                findViewById(i).setBackgroundResource(R.drawable.test_right_bg);
            }
        }
        saveWord(true);
        handler.sendEmptyMessageDelayed(MSG_NEXT_WORD, 500);
    }

    /**
     * Marks the clicked option red and the right one green, and slides the rest out and hides
     * them. It does not advance: test_more is shown, and Next records the word as wrong.
     */
    private void goToWrong(final int id) {
        if (isAutoPlayTipSound) {
            wrongSoundSpeaker.speak();
        }
        test_more.setVisibility(View.VISIBLE);
        flag = true;

        for (int i : ids) {

            if (i != id) {

                final TextView textview = (TextView) findViewById(i);
                String s = textview.getText().toString();
                if (s.equals(rightAnswer)) {
                    textview.setBackgroundResource(R.drawable.test_right_bg);
                } else {
                    AnimatorUtils.translationX(textview, 0, screenWidth, 300, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            textview.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //隐藏之后再移回原位
                            textview.setVisibility(View.GONE);
                            AnimatorUtils.translationX(textview, screenWidth, 0, 1);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            } else {
                findViewById(i).setBackgroundResource(R.drawable.test_wrong_bg);
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Releases all three speakers before the activity is torn down.
        wrongSoundSpeaker.releaseSpeaker();
        rightSoundSpeaker.releaseSpeaker();
        wordSpeaker.releaseSpeaker();
        super.onDestroy();
    }

    /**
     * Keeps one entry per role and chapter id in the stored BookChapters. An existing match is
     * removed and the new entry appended, so a list [A, B] updated with B becomes [A, B′].
     */
    private void saveProcess(BookChapter bookChapter) {
        BookChapters bookChapters = (BookChapters) DataStoreUtil.readObject(getApplicationContext(), DataStoreUtil.BOOKPROCESS);
        if (bookChapters == null) {
            bookChapters = new BookChapters();

            List<BookChapter> chapterLists = new ArrayList<>();
            chapterLists.add(bookChapter);
            bookChapters.chapterList = chapterLists;
        } else {
            List<BookChapter> list = bookChapters.chapterList;
            if (list != null && list.size() > 0) {
                int i = 0;
                for (; i < list.size(); i++) {
                    if (list.get(i).role == bookChapter.role) {
                        if (list.get(i).chapterid == bookChapter.chapterid) {
                            // A matching entry is removed, and the new one added in its place.
                            list.remove(i);
                            break;
                        }
                    }
                }
                list.add(bookChapter);
            } else {
                // A stored object with a null or empty list gets a new list containing only this
                // chapter.
                list = new ArrayList<>();
                list.add(bookChapter);
            }
            bookChapters.chapterList = list;
        }

        DataStoreUtil.saveObject(getApplicationContext(), DataStoreUtil.BOOKPROCESS, bookChapters);
    }


    /**
     * 保存当前单词的答题结果
     *
     * @param isRight
     */
    private void saveWord(boolean isRight) {
        // Counts the answer, stores lastMode, updates the wrong-word tables and the word_right
        // mark, and increments index last, so every step before it refers to the answered word.
        if (userSpUtils == null)
            userSpUtils = new UserSpUtils(this);
        int rightNum = userSpUtils.getRightOrWrongAnswerNum(isRight);
        //单词数累加
        userSpUtils.saveRightOrWrongAnswerNum(++rightNum, isRight);

        lastMode = lastModeTemp;

        //无论对错都去删除
        new WrongWordDaoImpl(getApplicationContext()).deleteWrongwordFromId(user_id, wordInfo.id, role);
        if (isRight) {
            wordList.get(index).word_right = 2;
            // Each right answer adds 5 to the stored total experience.
            DataStoreUtil.putInt(this, DataStoreUtil.totalExperience, (DataStoreUtil.getInt(this, DataStoreUtil.totalExperience) + 5));
            WordDao.UpdateWrongTypeFromWordId(getApplicationContext(), wordInfo.id, role, 2);
        } else {
            java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
            int wrongtype = wordList.get(index).word_right;
            //第一次答错时还要更新单词的错误类型
            if (wrongtype == 0 || wrongtype == 2) {
                // A word not already marked wrong in this session (word_right 0 or 2) also gets
                // its wrong type set to 1 in the word table. Repeat wrong answers only add the
                // wrong-word record.
                new WrongWordDaoImpl(getApplicationContext()).insertData(user_id, wordInfo.id, role + "", date.toString());
                WordDao.UpdateWrongTypeFromWordId(getApplicationContext(), wordInfo.id, role, 1);
                wordList.get(index).word_right = 1;
            } else {
                new WrongWordDaoImpl(getApplicationContext()).insertData(user_id, wordInfo.id, role + "", date.toString());
                wordList.get(index).word_right = 1;
            }
        }

        index++;
    }

    /**
     * -1 means no theme was chosen. The report button sets it to NATIVE_THEME before showing the
     * dialog.
     */
    private int mTheme = -1;

    private static final int NATIVE_THEME = Integer.MIN_VALUE;
    private List<String> mCheckedItems = new ArrayList<>();

    private AlertDialog.Builder createAlertDialogBuilder() {
        // if the theme selected is Native Theme, create an AlertDialog.Builder with the Context
        return mTheme == NATIVE_THEME ? new AlertDialog.Builder(this)
                : new AlertDialogPro.Builder(this, mTheme);
    }

    /**
     * Holds the same list object that the multi-choice listener fills, so it sees selections made
     * after the dialog was built.
     */
    private class ButtonClickedListener implements DialogInterface.OnClickListener {
        private List<String> checkedItems;

        public ButtonClickedListener(List<String> checkedItems) {
            this.checkedItems = checkedItems;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (checkedItems.size() > 0) {
                final JSONObject WrongKey = new JSONObject();
                StringBuffer sb = new StringBuffer();
                for (String s : checkedItems) {
                    // Each reason is followed by "|": the first and fifth choices give
                    // "单词拼写错误|例句错误|".
                    sb.append(s).append("|");
                }

                try {
                    WrongKey.put("wordId", "" + wordInfo.id);
                    WrongKey.put("letters", "" + wordInfo.wname);//单词名字
                    WrongKey.put("msg", "" + sb);//报错信息
                    WrongKey.put("platform", "android");//平台
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The upload runs on its own thread. Both outcomes post their toast back with
                // runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            HttpUtils.sendTxt(ConstantsUtils.REPORTWORD, WrongKey.toString(), "utf-8", "application/json");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(TestActivity.this.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (final Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(TestActivity.this.getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }.start();

            } else {
                Toast.makeText(getApplicationContext(), "至少选择一项进行提交", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showMultiChoiceListAlertDialog() {
        // Reasons are listed in a fixed order that the checked-state array on the next line
        // matches.
        reportReasons = new String[]{"单词拼写错误", "单词释义错误", "单词音标错误", "单词发音错误", "例句错误", "例句释义错误"};
        createAlertDialogBuilder().setTitle("单词报错")
                .setMultiChoiceItems(reportReasons, new boolean[]{false, false, false, false, false, false}, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                        if (isChecked) {

                            // which is the row index into reportReasons, so both arrays must keep
                            // the same order.
                            mCheckedItems.add(reportReasons[(which)]);
                        } else {
                            mCheckedItems.remove(reportReasons[(which)]);
                        }
                    }
                }).setNegativeButton("取消", null)
                .setPositiveButton("提交", new ButtonClickedListener(mCheckedItems)).show();

    }

    @Override
    public void onBackPressed() {
        // Behaves like the title back button: plan sessions ask whether to save, and unit tasks
        // store their position before closing.
        if ((studyMode == BaseUtils.STUDY_MODE_CHARACTER) || (studyMode == BaseUtils.STUDY_MODE_PLAN)) {
            studyNotComplete();
        } else {
            if (!isNotUnitStudy) {

                saveUnitStudyProgress(mode, false);
                super.onBackPressed();
            } else
                super.onBackPressed();
        }
    }

    /**
     * 计划刷词或者刷词未完成时候的回调
     */
    private void studyNotComplete() {

        // Both buttons return result 4370 with isComplete false. Only Save stores a resume point.
        final AskDialog askDialog = new AskDialog(this);
        askDialog.show();
        askDialog.getTxt_askDialog_title().setText("退出");
        askDialog.getTxt_askDialog_content().setText("是否保存当前进度？");
        askDialog.getBtn_askDialog_sub().setText("保存");
        askDialog.getBtn_askDialog_cancel().setText("不保存");
        askDialog.getBtn_askDialog_sub().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgress();
                // Saves index and the whole wordList, both passes with their word_right marks.
                // This is why the continue path in initData halves the size.
                sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, index);
                StudyWordListBean studyWordListBean = new StudyWordListBean();
                studyWordListBean.wordInfoList = wordList;
                BaseUtils.saveProgressStudyList(TestActivity.this, studyWordListBean);
                hideLoadingProgress();
                askDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("isComplete", false);
                setResult(4370, intent);
                finish();
            }
        });
        askDialog.getBtn_askDialog_cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 in STUDY_PROGRESS records that there is no point to resume.
                sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);
                askDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("isComplete", false);
                setResult(4370, intent);
                finish();
            }
        });


    }

    class MyInterpolator extends LinearInterpolator {
        private float factor = 0.1f;

        @Override
        public float getInterpolation(float input) {
            // Output is 2^(-10t)·sin((t − 0.025)·20π) + 1, which gives 0 at t = 0 and swings
            // around 1 with shrinking amplitude afterwards. At t = 0.075 the sine is 1, giving
            // about 1.59.
            return (float) (Math.pow(2, -10 * input)
                    * Math.sin((input - factor / 4)
                    * (2 * Math.PI) / factor) + 1);
        }

    }

    /**
     * More than one line of text switches txt_test_wordName to left alignment, and a single line
     * is centred.
     */
    private void checkLineNum() {

        if (txt_test_wordName.getLineCount() > 1) {
            //左对齐
            txt_test_wordName.setGravity(Gravity.LEFT);
        } else {
            txt_test_wordName.setGravity(Gravity.CENTER);
        }
    }


    /**
     * Called before judging so a second tap can't judge twice. restore makes the options clickable
     * again.
     */
    private void setNoClick() {
        textView2.setClickable(false);
        textView3.setClickable(false);
        textView4.setClickable(false);
        textView5.setClickable(false);
    }


    private class ScaleSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {

            // Only animates while the spring heads to 1. When a press sets the end value to 0, the
            // views keep their last scale.
            if (mScaleSpring.getEndValue() == 1) {
                float value = (float) spring.getCurrentValue();//得到当前值
                // Maps spring value 0..1 to scale 0.7..1: 0.5 gives 0.85. An overshoot above 1
                // scales beyond full size.
                float scale = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0.7, 1);

                // Keeps the scale from going negative.
                float minXScale = Math.max(scale, 0);
                textView2.setScaleX(minXScale);
                textView2.setScaleY(minXScale);
                textView2.setAlpha(1);
                textView3.setScaleX(minXScale);
                textView3.setScaleY(minXScale);
                textView3.setAlpha(1);
                textView4.setScaleX(minXScale);
                textView4.setScaleY(minXScale);
                textView4.setAlpha(1);
                textView5.setScaleX(minXScale);
                textView5.setScaleY(minXScale);
                textView5.setAlpha(1);
                modeSpellGridview.setScaleX(minXScale);
                modeSpellGridview.setScaleY(minXScale);
                modeSpellGridview.setAlpha(1);
            }

        }
    }
}
