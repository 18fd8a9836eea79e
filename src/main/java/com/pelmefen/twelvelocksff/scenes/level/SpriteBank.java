/*
 * Builds every sprite sheet a level scene draws from, in one constructor pass. It takes the
 * ResourceLoader off a CodeLockView, fetches one drawable per sheet through getBitmap, and wraps
 * each bitmap in a SpriteSheet together with a pair of integers fixed in code. The results sit in
 * public fields that callers read directly, so a SpriteBank is usable as soon as it is
 * constructed. The bank holds no reference to the view afterwards. Nothing is loaded lazily, so
 * the cost of all ninety-four getBitmap calls is paid up front.
 */
package com.pelmefen.twelvelocksff.scenes.level;

import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

/**
 * Loads the level's sprite sheets.
 */
@SuppressWarnings("WeakerAccess")
public class SpriteBank {

    /**
     * These two are built first in the constructor, ahead of the scene sheets. Inventory is passed
     * 8 and 3 and ddItems 5 and 2, so, apart from youtubeGoldPuzzle, they are the only sheets
     * whose two integers are both above one.
     */
    public SpriteSheet inventory;
    public SpriteSheet ddItems;

    /**
     * Scene sheets, each built from the ff1_ drawable whose name matches its field, and most with
     * the pair 1 and 1. None of these fields is final, so a field keeps the sheet set here only as
     * long as no outside code reassigns it.
     */
    public SpriteSheet background;
    public SpriteSheet bath;
    public SpriteSheet bathKey;
    public SpriteSheet bathWater;
    public SpriteSheet bathCran;
    public SpriteSheet bubbles;
    public SpriteSheet bear;
    public SpriteSheet box1;
    public SpriteSheet box1Top;
    public SpriteSheet box1Lock;
    public SpriteSheet box2;
    public SpriteSheet box2Top;
    public SpriteSheet box2Blocks;
    public SpriteSheet box3;
    public SpriteSheet boyBody;
    public SpriteSheet boyHands;
    public SpriteSheet boyHead;
    public SpriteSheet boyBricks;
    public SpriteSheet boyEyes;
    public SpriteSheet carpet;
    public SpriteSheet cupboard;
    public SpriteSheet cupboardDoor;
    public SpriteSheet can;
    public SpriteSheet catPan;
    public SpriteSheet cat1Body;
    public SpriteSheet cat1Head;
    public SpriteSheet cat1Tail;
    public SpriteSheet cat1Key;
    public SpriteSheet cat1Overlay;
    public SpriteSheet cat2Body;
    public SpriteSheet cat2Head;
    public SpriteSheet cat2Leg;
    public SpriteSheet cat2Tail;
    public SpriteSheet dogShadow;
    public SpriteSheet dogTail;
    public SpriteSheet dogBody;
    public SpriteSheet dogKey;
    public SpriteSheet dogHead;
    public SpriteSheet dad;
    public SpriteSheet dadEyes;
    public SpriteSheet girl;
    public SpriteSheet girlHands;
    public SpriteSheet girlEyes;
    public SpriteSheet fruits;
    public SpriteSheet fruitsSpoon;
    public SpriteSheet greenBottle;
    public SpriteSheet kitchen;
    public SpriteSheet kitchenBox;
    public SpriteSheet kitchenDoor;
    public SpriteSheet kitchenFire;
    public SpriteSheet mom;
    public SpriteSheet momHand;
    public SpriteSheet momCarrot;
    public SpriteSheet momEyes;
    public SpriteSheet notebook;
    public SpriteSheet pcChair;
    public SpriteSheet pcTable;
    public SpriteSheet pinkBottle;
    public SpriteSheet recycle;
    public SpriteSheet recycleTop;
    public SpriteSheet radio;
    public SpriteSheet radioPoint;
    public SpriteSheet slime;
    public SpriteSheet slimeBowl;
    public SpriteSheet sofa;
    public SpriteSheet table;
    public SpriteSheet teapot;
    public SpriteSheet teapotSteam;
    public SpriteSheet youtubeGold;
    public SpriteSheet youtubeGoldPuzzle;
    public SpriteSheet youtubeRed;

    /**
     * Door parts. There are six separate stick sheets, each built with 1 and 1 rather than sharing
     * one sheet, plus eLock1. In this group only eLock1 takes 2 and 1, the same pair as the lock
     * sheets below.
     */
    public SpriteSheet doorBg;
    public SpriteSheet doorTop;
    public SpriteSheet doorStick1;
    public SpriteSheet doorStick2;
    public SpriteSheet doorStick3;
    public SpriteSheet doorStick4;
    public SpriteSheet doorStick5;
    public SpriteSheet doorStick6;
    public SpriteSheet doorWeightBall;
    public SpriteSheet eLock1;

    /**
     * Eleven lock sheets, all built with the same 2 and 1 pair. They are separate fields rather
     * than an array, so there is no indexed access, and picking one by its number needs an
     * explicit mapping in the caller.
     */
    public SpriteSheet lock1;
    public SpriteSheet lock2;
    public SpriteSheet lock3;
    public SpriteSheet lock4;
    public SpriteSheet lock5;
    public SpriteSheet lock6;
    public SpriteSheet lock7;
    public SpriteSheet lock8;
    public SpriteSheet lock9;
    public SpriteSheet lock10;
    public SpriteSheet lock11;

    /**
     * Every sheet is built here, in this order, before the constructor returns, so no field is
     * filled in later. Both v and its loader must be non-null, or the first getBitmap call throws
     * a NullPointerException. If any load throws, the constructor stops there and no SpriteBank is
     * handed back.
     */
    public SpriteBank(CodeLockView v) {
        // The loader is read from v once and v itself is not stored, so after construction the
        // bank keeps no link to the view. Every sheet below comes from this same loader.
        ResourceLoader loader = v.resources;

        // Nothing here checks the two integers after each bitmap against the image they accompany.
        // Any agreement between a drawable and its pair is therefore kept by hand, and changing
        // one means changing the other to match.
        inventory = new SpriteSheet(loader.getBitmap(R.drawable.ff1_inventory), 8, 3);
        ddItems = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dd_items), 5, 2);

        background = new SpriteSheet(loader.getBitmap(R.drawable.ff1_background), 1, 1);
        bath = new SpriteSheet(loader.getBitmap(R.drawable.ff1_bath), 1, 1);
        bathKey = new SpriteSheet(loader.getBitmap(R.drawable.ff1_bath_key), 2, 1);
        bathWater = new SpriteSheet(loader.getBitmap(R.drawable.ff1_bath_water), 3, 1);
        bathCran = new SpriteSheet(loader.getBitmap(R.drawable.ff1_bath_cran), 2, 1);
        bubbles = new SpriteSheet(loader.getBitmap(R.drawable.ff1_bubbles), 4, 1);
        bear = new SpriteSheet(loader.getBitmap(R.drawable.ff1_bear), 1, 1);
        box1 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box1), 1, 1);
        box1Top = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box1_top), 1, 1);
        box1Lock = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box1_lock), 3, 1);
        box2 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box2), 1, 1);
        box2Top = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box2_top), 1, 1);
        box2Blocks = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box2_blocks), 4, 1);
        box3 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_box3), 1, 1);
        boyBody = new SpriteSheet(loader.getBitmap(R.drawable.ff1_boy_body), 1, 1);
        // Here the number above one is in the second argument, as with catPan, kitchenFire, slime,
        // youtubeRed and the eye sheets, while bathKey, bubbles and similar sheets carry it in the
        // first. The order of each pair is chosen per sheet, so it cannot be normalised across the
        // bank.
        boyHands = new SpriteSheet(loader.getBitmap(R.drawable.ff1_boy_hands), 1, 2);
        boyHead = new SpriteSheet(loader.getBitmap(R.drawable.ff1_boy_head), 1, 1);
        boyBricks = new SpriteSheet(loader.getBitmap(R.drawable.ff1_boy_bricks), 5, 1);
        // The four eye sheets, for the boy, dad, girl and mom, all take the same 1 and 3 pair. A
        // new eye drawable added alongside them would take that pair only if its image follows the
        // same arrangement.
        boyEyes = new SpriteSheet(loader.getBitmap(R.drawable.ff1_boy_eyes), 1, 3);
        carpet = new SpriteSheet(loader.getBitmap(R.drawable.ff1_carpet), 1, 1);
        cupboard = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cupboard), 1, 1);
        cupboardDoor = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cupboard_door), 3, 1);
        can = new SpriteSheet(loader.getBitmap(R.drawable.ff1_can), 1, 1);
        catPan = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_pan), 1, 2);
        cat1Body = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_1_body), 1, 1);
        cat1Head = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_1_head), 1, 1);
        cat1Tail = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_1_tail), 1, 1);
        cat1Key = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_1_key), 1, 1);
        cat1Overlay = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_1_overlay), 1, 1);
        cat2Body = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_2_body), 1, 1);
        cat2Head = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_2_head), 1, 1);
        cat2Leg = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_2_leg), 1, 1);
        cat2Tail = new SpriteSheet(loader.getBitmap(R.drawable.ff1_cat_2_tail), 1, 1);
        dogShadow = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dog_shadow), 1, 1);
        dogTail = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dog_tail), 1, 1);
        dogBody = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dog_body), 1, 1);
        dogKey = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dog_key), 1, 1);
        dogHead = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dog_head), 1, 1);
        dad = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dad), 1, 1);
        dadEyes = new SpriteSheet(loader.getBitmap(R.drawable.ff1_dad_eyes), 1, 3);
        girl = new SpriteSheet(loader.getBitmap(R.drawable.ff1_girl), 1, 1);
        girlHands = new SpriteSheet(loader.getBitmap(R.drawable.ff1_girl_hands), 5, 1);
        girlEyes = new SpriteSheet(loader.getBitmap(R.drawable.ff1_girl_eyes), 1, 3);
        fruits = new SpriteSheet(loader.getBitmap(R.drawable.ff1_fruits), 1, 1);
        fruitsSpoon = new SpriteSheet(loader.getBitmap(R.drawable.ff1_fruits_spoon), 1, 1);
        // The drawable is named ff1_green_boatle while the field is greenBottle, so searching for
        // one name will not find the other. The same holds for pinkBottle and ff1_pink_boatle.
        greenBottle = new SpriteSheet(loader.getBitmap(R.drawable.ff1_green_boatle), 1, 1);
        kitchen = new SpriteSheet(loader.getBitmap(R.drawable.ff1_kitchen), 1, 1);
        kitchenBox = new SpriteSheet(loader.getBitmap(R.drawable.ff1_kitchen_box), 1, 1);
        kitchenDoor = new SpriteSheet(loader.getBitmap(R.drawable.ff1_kitchen_door), 2, 1);
        kitchenFire = new SpriteSheet(loader.getBitmap(R.drawable.ff1_kitchen_fire), 1, 2);
        mom = new SpriteSheet(loader.getBitmap(R.drawable.ff1_mom), 1, 1);
        momHand = new SpriteSheet(loader.getBitmap(R.drawable.ff1_mom_hand), 1, 1);
        momCarrot = new SpriteSheet(loader.getBitmap(R.drawable.ff1_mom_carrot), 1, 1);
        momEyes = new SpriteSheet(loader.getBitmap(R.drawable.ff1_mom_eyes), 1, 3);
        notebook = new SpriteSheet(loader.getBitmap(R.drawable.ff1_notebook), 1, 1);
        pcChair = new SpriteSheet(loader.getBitmap(R.drawable.ff1_pc_chair), 1, 1);
        pcTable = new SpriteSheet(loader.getBitmap(R.drawable.ff1_pc_table), 1, 1);
        pinkBottle = new SpriteSheet(loader.getBitmap(R.drawable.ff1_pink_boatle), 1, 1);
        recycle = new SpriteSheet(loader.getBitmap(R.drawable.ff1_recycle), 1, 1);
        recycleTop = new SpriteSheet(loader.getBitmap(R.drawable.ff1_recycle_top), 1, 1);
        radio = new SpriteSheet(loader.getBitmap(R.drawable.ff1_radio), 1, 1);
        radioPoint = new SpriteSheet(loader.getBitmap(R.drawable.ff1_radio_point), 1, 1);
        // Slime is passed 1 and 4, the largest second argument in the bank, and the only pair here
        // with a second value above three.
        slime = new SpriteSheet(loader.getBitmap(R.drawable.ff1_slime), 1, 4);
        slimeBowl = new SpriteSheet(loader.getBitmap(R.drawable.ff1_slime_bowl), 1, 1);
        sofa = new SpriteSheet(loader.getBitmap(R.drawable.ff1_sofa), 1, 1);
        table = new SpriteSheet(loader.getBitmap(R.drawable.ff1_table), 1, 1);
        teapot = new SpriteSheet(loader.getBitmap(R.drawable.ff1_teapot), 1, 1);
        teapotSteam = new SpriteSheet(loader.getBitmap(R.drawable.ff1_teapot_steam), 3, 1);
        youtubeGold = new SpriteSheet(loader.getBitmap(R.drawable.ff1_youtube_gold), 1, 1);
        // The only sheet whose two integers are equal and both greater than one, at 5 and 5. It is
        // also the largest pair built here apart from inventory.
        youtubeGoldPuzzle = new SpriteSheet(loader.getBitmap(R.drawable.ff1_youtube_gold_puzzle), 5, 5);
        youtubeRed = new SpriteSheet(loader.getBitmap(R.drawable.ff1_youtube_red), 1, 2);

        // The door group's sheets are constructed in the same order as their fields are declared.
        // Adding a part means declaring a field, adding a line in this block, and supplying the
        // matching drawable resource.
        doorBg = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_bg), 1, 1);
        doorTop = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_top), 1, 1);
        doorStick1 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_stick_1), 1, 1);
        doorStick2 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_stick_2), 1, 1);
        doorStick3 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_stick_3), 1, 1);
        doorStick4 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_stick_4), 1, 1);
        doorStick5 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_stick_5), 1, 1);
        doorStick6 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_stick_6), 1, 1);
        doorWeightBall = new SpriteSheet(loader.getBitmap(R.drawable.ff1_door_weight_ball), 1, 1);
        eLock1 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_elock1), 2, 1);

        // The lock sheets are built in number order, lock1 through lock11, each from the drawable
        // with the same number. Adding lock12 therefore needs a new field, a new line here, and a
        // new ff1_lock12 drawable, because nothing generates them in a loop.
        lock1 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock1), 2, 1);
        lock2 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock2), 2, 1);
        lock3 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock3), 2, 1);
        lock4 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock4), 2, 1);
        lock5 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock5), 2, 1);
        lock6 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock6), 2, 1);
        lock7 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock7), 2, 1);
        lock8 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock8), 2, 1);
        lock9 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock9), 2, 1);
        lock10 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock10), 2, 1);
        lock11 = new SpriteSheet(loader.getBitmap(R.drawable.ff1_lock11), 2, 1);

    }

}
