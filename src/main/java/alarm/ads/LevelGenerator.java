/*
 * Builds a PartList of Term objects for a given level. Each term gets a random count from a
 * level-specific inclusive range and an operator picked by position from Operator.values(). The
 * last term's operator is left null. createLevel chooses the layout from the level, and every
 * number is drawn through randomInRange, which uses the single shared Random field.
 */
package alarm.ads;

import java.util.Random;

/**
 * The type Level generator.
 */
public class LevelGenerator {
    /**
     * The Random.
     */
    public Random random = new Random();

    /**
     * Create level part list.
     *
     * @param level the level
     * @return the part list
     */
    public PartList createLevel(int level){
        // Levels 6, 5 and 4 give each non-last term Operator.values()[0] and differ only in term
        // count and range: 2 terms from 1–10, 2 terms from 10–50, and 3 terms from 20–99.
        if(level==6){

            int expressionLength = 2;
            PartList partList = new PartList(expressionLength);
            for(int i = 0 ; i<expressionLength;i++){
                // isLast is true only on the final pass, for example i=2 when the length is 3, so
                // exactly one term ends with a null operator.
                boolean isLast = i+1==expressionLength;
                Term term = new Term();
                term.count = randomInRange(1,10);
                term.operator = (isLast?null:Operator.values()[0]);
                partList.parts.add(term);

            }
            return partList;
        }
        //2 parts
        if(level==5){

            int expressionLength = 2;
            PartList partList = new PartList(expressionLength);
            for(int i = 0 ; i<expressionLength;i++){
                boolean isLast = i+1==expressionLength;
                Term term = new Term();
                term.count = randomInRange(10,50);
                term.operator = (isLast?null:Operator.values()[0]);
                partList.parts.add(term);

            }
            return partList;
        }

        //3 parts
        if(level==4){

            int expressionLength = 3;
            PartList partList = new PartList(expressionLength);
            for(int i = 0 ; i<expressionLength;i++){
                boolean isLast = i+1==expressionLength;
                Term term = new Term();
                term.count = randomInRange(20,99);
                term.operator = (isLast?null:Operator.values()[0]);
                partList.parts.add(term);

            }
            return partList;
        }

        // Levels 3 and 2 use three terms: the first gets Operator.values()[1], the middle one
        // values()[0] and the last null. Level 3 draws 50–99, then 1–10, then 50–99.
        if(level==3){

            int expressionLength = 3;
            PartList partList = new PartList(expressionLength);
            for(int i = 0 ; i<expressionLength;i++){
                boolean isLast = i+1==expressionLength;
                Term term = new Term();
                if(i==0) {
                    term.count = randomInRange(50, 99);
                    term.operator = Operator.values()[1];
                }
                else {
                    term.count = (isLast ? randomInRange(50,99) : randomInRange(1, 10));
                    term.operator = (isLast ? null : Operator.values()[0]);
                }
                partList.parts.add(term);

            }
            return partList;
        }

        if(level==2){

            int expressionLength = 3;
            PartList partList = new PartList(expressionLength);
            for(int i = 0 ; i<expressionLength;i++){
                boolean isLast = i+1==expressionLength;
                Term term = new Term();
                if(i==0) {
                    term.count = randomInRange(20,50);
                    term.operator = Operator.values()[1];
                }
                else {
                    // Level 2 draws 20–50 for the first term, 11–20 for the middle and 100–500 for
                    // the last.
                    term.count = (isLast ? randomInRange(100,500) : randomInRange(11, 20));
                    term.operator = (isLast ? null : Operator.values()[0]);
                }
                partList.parts.add(term);

            }
            return partList;
        }

        // Any level not matched above, such as 1, 0 or 7, falls through to this three-term layout:
        // 100–200, then 50–90, then 1000–2000.
        int expressionLength = 3;
        PartList partList = new PartList(expressionLength);
        for(int i = 0 ; i<expressionLength;i++){
            boolean isLast = i+1==expressionLength;
            Term term = new Term();
            if(i==0) {
                term.count = randomInRange(100,200);
                term.operator = Operator.values()[1];
            }
            else {
                term.count = (isLast ? randomInRange(1000,2000) : randomInRange(50, 90));
                term.operator = (isLast ? null : Operator.values()[0]);
            }
            partList.parts.add(term);

        }
        return partList;
    }

    /**
     * Both bounds are inclusive. For (1, 10), nextInt(10) yields 0–9, and adding 1 gives 1–10. If
     * max is below min the bound is not positive, and Random.nextInt throws
     * IllegalArgumentException.
     */
    public final int randomInRange(int min,int max){
        return random.nextInt((max - min) + 1) + min;
    }
}
