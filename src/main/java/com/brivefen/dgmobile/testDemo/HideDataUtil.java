package com.brivefen.dgmobile.testDemo;

/**
 * 隐藏敏感数据: masks a bank card number for display.
 */
public class HideDataUtil {

    /**
     * Keeps the first and the last four digits and masks the rest with '*'. A number of eight
     * characters or fewer is returned as it is.
     */
    public static String hideCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 8) {
            return cardNo;
        }
        StringBuilder masked = new StringBuilder(cardNo.substring(0, 4));
        for (int i = 4; i < cardNo.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(cardNo.substring(cardNo.length() - 4)).toString();
    }
}
