/*
 * Evaluates arithmetic formulas over up to four leg values and builds the shared trading sessions
 * of an arbitrage contract. evaluateInfix turns an infix formula into postfix with toPostfix,
 * which ranks operators through operatorPriority. It then runs the result through evaluatePostfix,
 * where the letters A to D pick values[0] to values[3] and the error result is Double.MAX_VALUE.
 * getSpreadBuckets looks up the contract's legs and folds their base time buckets through
 * intersectBuckets. intersectBuckets turns bucket times into calendar times with setCalendarTime
 * and shiftByDateFlag, and returns copies made by copyBucket.
 */
package com.zenbenia.quote.history;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteTimeBucket;
import com.zenbenia.quote.EsQuoteData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

public final class SpreadCalculator {

    /**
     * 二元表达式运算
     */
    public static double evaluatePostfix(String expression, double[] values) {
        // A stack machine over the postfix string: operands are pushed, each operator pops two and
        // pushes the result, and exactly one value must remain. For "AB2*-" with values {10, 3},
        // it pushes 10, 3 and 2, then 3*2 = 6, then 10-6 = 4.
        Stack<Double> operandStack = new Stack<>();
        int i;
        int index;
        char ch;
        for (i = 0; i < expression.length(); ++i) {
            ch = expression.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                // Consecutive digits form one integer literal, so two numbers written next to each
                // other in postfix read as a single number.
                if (Character.isDigit(ch)) {
                    StringBuilder number = new StringBuilder();
                    number.append(ch);

                    while ((++i) < expression.length()) {
                        ch = expression.charAt(i);
                        if (Character.isDigit(ch)) {
                            number.append(ch);
                        } else {
                            break;
                        }
                    }

                    double d;
                    try {
                        d = Double.parseDouble(number.toString());
                    } catch (NumberFormatException | NullPointerException e) {
                        return Double.MAX_VALUE;
                    }

                    operandStack.push(d);
                    // 回退到未处理的字符
                    --i;
                } else {
                    switch (ch) {
                        case 'A':
                            index = 0;
                            break;

                        case 'B':
                            index = 1;
                            break;

                        case 'C':
                            index = 2;
                            break;

                        case 'D':
                            index = 3;
                            break;

                        default:
                            index = -1;
                    }

                    if (index == -1) {
                        return Double.MAX_VALUE;
                    }

                    operandStack.push(values[index]);
                }
            } else if (ch == '.') {
                StringBuilder number = new StringBuilder();
                number.append(operandStack.pop().intValue());
                number.append('.');

                while ((++i) < expression.length()) {
                    ch = expression.charAt(i);
                    if (Character.isDigit(ch)) {
                        number.append(ch);
                    } else {
                        break;
                    }
                }

                double d;
                try {
                    d = Double.parseDouble(number.toString());
                } catch (NumberFormatException | NullPointerException e) {
                    return Double.MAX_VALUE;
                }

                operandStack.push(d);
                // 回退到未处理的字符
                --i;
            } else {
                // Any other character counts as an operator needing two operands. operand2 is the
                // top of the stack, so "AB-" means A minus B.
                if (operandStack.isEmpty()) {
                    return Double.MAX_VALUE;
                }
                double operand2 = operandStack.pop();

                if (operandStack.isEmpty()) {
                    return Double.MAX_VALUE;
                }
                double operand1 = operandStack.pop();

                double result;
                switch (ch) {
                    case '+':
                        result = operand1 + operand2;
                        break;
                    case '-':
                        result = operand1 - operand2;
                        break;
                    case '*':
                        result = operand1 * operand2;
                        break;
                    case '/':
                        // Division by zero returns the error value instead of an infinity.
                        if (operand2 == 0) {
                            return Double.MAX_VALUE;
                        }
                        result = operand1 / operand2;
                        break;
                    default:
                        return Double.MAX_VALUE;
                }

                operandStack.push(result);
            }
        }

        // Leftover or missing operands, as in "AB" or an empty string, also yield
        // Double.MAX_VALUE.
        if (operandStack.size() != 1) {
            return Double.MAX_VALUE;
        }

        double result = operandStack.peek();
        return result;
    }

    /**
     * 运算符优先级判断
     */
    private static int operatorPriority(char operator) {
        // '(' and unknown characters rank -1, below every operator, so in toPostfix an operator
        // never pops an open parenthesis off the stack.
        switch (operator) {
            case '+':
            case '-':
                return 1;
            case '*':
            case '/':
                return 2;
            default:
                return -1;
        }
    }

    /**
     * 复制时间值
     */
    private static HisQuoteTimeBucket copyBucket(HisQuoteTimeBucket src) {
        // A field-by-field copy, so the intersection result does not share bucket objects with the
        // lists returned by EsDataApi.
        HisQuoteTimeBucket dest = new HisQuoteTimeBucket();
        dest.setCalCount(src.getCalCount());
        dest.setBeginTime(src.getBeginTime());
        dest.setEndTime(src.getEndTime());
        dest.setTradeState(src.getTradeState());
        dest.setDateFlag(src.getDateFlag());
        dest.setIndex(src.getIndex());
        return dest;
    }

    /**
     * 套利品种数据时间区间
     */
    public static List<HisQuoteTimeBucket> getSpreadBuckets(String contractCode) {
        List<HisQuoteTimeBucket> result = new ArrayList<>();

        CloudArbitrageContract data = EsQuoteData.SingletonHolder.getInstance()
                .getCloudArbitrageContract(contractCode);
        if (data == null) {
            return result;
        }

        List<Contract> list;
        int num;

        list = data.getContractList();
        num = list.size();
        // A spread needs at least two legs; with fewer legs, or an unknown contract code, the
        // result is empty.
        if (num < 2) {
            return result;
        }

        int i;

        result = EsDataApi.getBaseTimeBucketData(list.get(0).getCommodity().getCommodityNo(),
                0);
        // Each further leg narrows the running result to the times that every leg trades.
        for (i = 1; i < num; ++i) {
            result = intersectBuckets(result, EsDataApi.
                    getBaseTimeBucketData(list.get(i).getCommodity().getCommodityNo(), 0));
        }

        return result;
    }

    /**
     * 交集时间区间
     */
    private static List<HisQuoteTimeBucket> intersectBuckets(
            List<HisQuoteTimeBucket> list1, List<HisQuoteTimeBucket> list2) {

        // Treats each bucket with trade state '4' or '5' as the end of a session, whose start is
        // the bucket just before it. Every such pair from the first list is compared with every
        // pair from the second.
        List<HisQuoteTimeBucket> result = new ArrayList<>();
        HisQuoteTimeBucket item1;
        HisQuoteTimeBucket item2;
        int i, j;
        for (i = 0; i < list1.size(); ++i) {
            if (list1.get(i).getTradeState() != '4'
                    && list1.get(i).getTradeState() != '5') {
                continue;
            }

            for (j = 0; j < list2.size(); ++j) {
                if (list2.get(j).getTradeState() != '4'
                        && list2.get(j).getTradeState() != '5') {
                    continue;
                }

                // All four times start from one Calendar instance, so they share the current date
                // and seconds; only the hour, minute and date flag differ.
                Calendar beginTime1 = Calendar.getInstance();
                Calendar endTime1 = (Calendar) beginTime1.clone();

                Calendar beginTime2 = (Calendar) beginTime1.clone();
                Calendar endTime2 = (Calendar) beginTime1.clone();

                setCalendarTime(list1.get(i - 1), beginTime1);
                setCalendarTime(list1.get(i), endTime1);

                setCalendarTime(list2.get(j - 1), beginTime2);
                setCalendarTime(list2.get(j), endTime2);

                // When one session starts inside the other, the later start and the earlier end
                // form the overlap. For 09:00–11:30 against 09:30–11:00, the first test fails and
                // the second passes, adding the 09:30 start with the 11:00 end.
                if (beginTime1.getTime().compareTo(beginTime2.getTime()) >= 0
                        && beginTime1.getTime().compareTo(endTime2.getTime()) < 0) {
                    item1 = copyBucket(list1.get(i - 1));
                    result.add(item1);

                    if (endTime1.getTime().compareTo(endTime2.getTime()) > 0) {
                        item2 = list2.get(j);
                    } else {
                        item2 = list1.get(i);
                    }

                    result.add(copyBucket(item2));
                }

                // The strictly greater start here keeps a shared start from being added twice,
                // since the first test already covers equal starts.
                if (beginTime2.getTime().compareTo(beginTime1.getTime()) > 0
                        && beginTime2.getTime().compareTo(endTime1.getTime()) < 0) {
                    item1 = list2.get(j - 1);
                    result.add(copyBucket(item1));

                    if (endTime1.getTime().compareTo(endTime2.getTime()) > 0) {
                        item2 = list2.get(j);
                    } else {
                        item2 = list1.get(i);
                    }

                    result.add(copyBucket(item2));
                }
            }
        }

        return result;
    }

    /**
     * 时间区间设置起始时间
     */
    private static void setCalendarTime(HisQuoteTimeBucket item, Calendar calendar) {
        // Bucket times are read as HHmmssSSS digits: 93000000 gives hour 9 and minute 30, and
        // 210000000 gives hour 21 and minute 0.
        long time = item.getBeginTime();
        long hour = time / 10000000;
        long minute = time / 100000 % 100;
        calendar.set(Calendar.HOUR_OF_DAY, (int) hour);
        calendar.set(Calendar.MINUTE, (int) minute);

        shiftByDateFlag(item, calendar);
    }

    /**
     * 表达式进行计算，中缀表达式
     */
    public static double evaluateInfix(String expression, double[] values) {
        // An empty postfix string signals unbalanced parentheses or empty input, and maps to the
        // error value.
        expression = toPostfix(expression);
        if (TextUtils.isEmpty(expression)) {
            return Double.MAX_VALUE;
        }
        return evaluatePostfix(expression, values);
    }

    /**
     * 表达式转换为后缀表达式
     */
    public static String toPostfix(String expression) {

        // A shunting-yard conversion: operands go straight to the output, and operators wait on a
        // stack until an incoming operator of equal or lower priority pops them. "(A+B)/2" becomes
        // "AB+2/", and "A-B-C" becomes "AB-C-".
        StringBuilder postfix = new StringBuilder();
        Stack<Character> operatorStack = new Stack<>();

        for (int i = 0; i < expression.length(); ++i) {
            char ch = expression.charAt(i);

            // Digits, letters and '.' are copied one by one with no separator, which suits
            // single-letter operands in evaluatePostfix.
            if (Character.isLetterOrDigit(ch) || ch == '.') {
                postfix.append(ch);
            } else if (ch == '(') {
                operatorStack.push(ch);
            } else if (ch == ')') {
                while (!operatorStack.isEmpty() && operatorStack.peek() != '(') {
                    postfix.append(operatorStack.pop());
                }
                // A ')' with no matching '(' returns an empty string.
                if (operatorStack.isEmpty()) {
                    return "";
                }

                operatorStack.pop();
            } else {
                while (!operatorStack.isEmpty()
                        && operatorPriority(ch) <= operatorPriority(operatorStack.peek())) {
                    postfix.append(operatorStack.pop());
                }

                operatorStack.push(ch);
            }
        }

        while (!operatorStack.isEmpty()) {
            // An unclosed '(' left on the stack at the end also returns an empty string.
            if (operatorStack.peek() == '(') {
                return "";
            }
            postfix.append(operatorStack.pop());
        }

        return postfix.toString();
    }


    private static void shiftByDateFlag(HisQuoteTimeBucket item, Calendar calendar) {
        // Date flag '0' moves the time to the previous day and '2' to the next; other flags keep
        // today's date. So a bucket flagged '0' at 21:00 compares earlier than one at 09:00 today.
        if (item.getDateFlag() == '0') {
            calendar.add(Calendar.DATE, -1);
        } else if (item.getDateFlag() == '2') {
            calendar.add(Calendar.DATE, 1);
        }
    }
}
