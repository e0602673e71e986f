/*
 * Handles manual Code128 entry under a start mode named by the "nodeKey" argument, with
 * validation, encoding and sizing all going through one ManualEntryEncode. activate must run
 * first, since it stores the node key that check, isVaild and setHelpInfro compare with equals.
 * check calls isVaild, which has the encoder split the marked-up text into subsets and tests each
 * one; on success it hands the node letter and text to the encoder and fires the ready event,
 * otherwise the invalid event.
 */
package com.bc.plugins.Code128;

import com.bc.framework.ApplicationContext;
import com.bc.framework.plugins.BarcodePluginSupport;
import com.bc.framework.ui.dialog.BarcodeHelpDialog;
import com.bc.framework.ui.symbol.SymbolBean;
import com.bc.framework.utilities.CommonUtils;

import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * 这是Code128 手动输入条码插件的界面操作帮助类。
 */
public class Code128ManualEntry extends Code128PluginBase {
    /**
     * Built in the constructor and shared by check, isVaild and the symbol bean, so widths follow
     * the text last passed to setInputCode.
     */
    private ManualEntryEncode manualEntryEncode;
    private static final String NODE_KEY = "nodeKey";
    /**
     * Patterns that the whole encoding of an A or B subset must match; String.matches needs the
     * full string, and the + makes an empty encoding fail.
     */
    private String regA =
            "[(\\x20-\\x5F)\\x8C\\xA3\\xA4(\\xA6-\\xAC)\\xB0(\\xB4-\\xB7)\\xB9\\xBA\\xBC\\xBD\\xBF(\\xC1-\\xC7)\\xCF\\xD2\\xD4(\\xE1-\\xE2)\\xF6\\xF7\\xFA\\xFB]+";
    private String regB = "[(\\x20-\\x7E)\\xA2\\xA3\\xA5\\xAA\\xC1]+";
    private String nodeKey;

    public Code128ManualEntry() {
        manualEntryEncode = new ManualEntryEncode(this);
    }

    /**
     * 激活条码功能
     * @param args 的执行的参数
     */
    @Override
    public void activate(Map<String, String> args) {
        super.activate(args);
        getJftfCheckCodeData().setVisible(false);
        // The document is registered as its own listener, replacing the field's previous document.
        BarcodePluginSupport.MyDocuments documents = new BarcodePluginSupport.MyDocuments(80);
        getJftfMainData().setDocument(documents);
        getJftfMainData().getDocument().addDocumentListener(documents);
        nodeKey = args.get(NODE_KEY);
        // Focus is requested later on the event thread, so it runs after the rest of activation
        // has been processed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getJftfMainData().requestFocusInWindow();
            }
        });
        ApplicationContext.getMainWindow().setStatusMessage(getResourceMessage("com.bc.plugins.Code128.Code128ManualEntry.statusMessage"));
    }

    /**
     * 实现父类的check动作方法
     */
    @Override
    protected void check() {
        String text = getJftfMainData().getText();
        if (isVaild(text)) {
            // A node key other than the three start names leaves the encoder's node as it was.
            if (nodeKey.equals("Start A")) {
                manualEntryEncode.setNode("A");
            } else if (nodeKey.equals("Start B")) {
                manualEntryEncode.setNode("B");
            } else if (nodeKey.equals("Start C")) {
                manualEntryEncode.setNode("C");
            }
            manualEntryEncode.setInputCode(text);


            getBcFontBean().setText(text);
            //触发就绪事件
            this.fireBarcodePluginReadyEvent();
        } //不合法
        else {
            //触发不合法事件
            this.fireBarcodePluginInvalidEvent();
        }
    }

    /**
     * 获取Code128条码的图元大小转换接口类实例
     *
     * @return
     */
    @Override
    protected SymbolBean getCode128SymbolBean() {
        return new Code128OptimSymbolbean();
    }

    /**
     * 手动输入编码的图元和模块宽度转换接口的实现类
     *
     */
    private class Code128OptimSymbolbean extends SymbolBean {

        @Override
        public double symbolToUnitWidthInch(double symbolWidthInch, double ratio) {
            //截去一个校验码
            int enCodeLength = manualEntryEncode.inputTextLength() - 1;
            // 每一个字符包含11个模块宽度
            double unitWidthinch = symbolWidthInch / ((enCodeLength + 2) * 11 + 13);

            // Same count as the application plugin: input length 5 gives (4 + 2) * 11 + 13 = 79
            // modules.
            return unitWidthinch;
        }

        @Override
        public double unitToSymbolWidthInch(double unitWidthInch, double ratio) {
            //截去一个校验码
            int enCodeLength = manualEntryEncode.inputTextLength() - 1;
            // 每一个字符包含11个模块宽度
            double symbolWidthInch = unitWidthInch * ((enCodeLength + 2) * 11 + 13);

            return symbolWidthInch;
        }
    }

    /**
     * 实现父类预留的方法，设置Code128要使用的编码类
     *
     * @return 返回Code128手动输入要使用的编码类
     */
    @Override
    protected Code128Encode getEncode() {
        return manualEntryEncode;
    }

    /**
     * 判断输入的内容是否合法
     *
     * @param text 要验证的数据内容
     * @return 返回true如果内容合法，否则返回false
     */
    @Override
    protected boolean isVaild(String text) {
        boolean flag = true;
        if (nodeKey.equals("Start A")) {
            // The prefix char (200, 220 or 230) follows the node key, so the text given to
            // calSubset begins with the selected mode's marker.
            text = (char) 200 + text;
        } else if (nodeKey.equals("Start B")) {
            text = (char) 220 + text;
        } else if (nodeKey.equals("Start C")) {
            text = (char) 230 + text;
        }
        //在Start code A、B或者C前面添加一个除号“÷”
        text = text.replaceAll(String.valueOf((char) 200), "÷" + ((char) 200));
        text = text.replaceAll(String.valueOf((char) 220), "÷" + ((char) 220));
        text = text.replaceAll(String.valueOf((char) 230), "÷" + ((char) 230));

        List<SingleSubset> list = manualEntryEncode.calSubset(text);
        //循环 解码缓冲区的所有集合和编码
        for (int i = 0; i < list.size(); i++) {
            String subset = list.get(i).getKey();
            String bianMa = list.get(i).getValue();
            // A failing subset clears the flag for good but the loop goes on; subsets keyed other
            // than A, B or C are not checked, and an empty list leaves the text valid.
            if (subset.equals("A") && !(bianMa.matches(regA))) {
                flag = false;
            }
            if (subset.equals("B") && !(bianMa.matches(regB))) {
                flag = false;
            }
            if (subset.equals("C") && !(isVaildC(bianMa))) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 判断C是否合法
     *
     * @param code C集合的字符串
     * @return 如果C合法返回true，否则返回false
     */
    private boolean isVaildC(String code) {
        boolean flag = false;

        if (code == null || code.length() == 0) {
            flag = false;
        }
        // Hyphens and spaces are dropped before testing, so "12-34" is judged as "1234".
        code = code.replaceAll("-", "");
        code = code.replaceAll(" ", "");

        // Text made only of \xC1 characters is accepted; the digit test in this condition is then
        // always met.
        if (code.matches("[\\xC1]+") && !(code.matches("\\d+"))) {
            flag = true;
        }

        // Each digit run between \xC1 characters must have even length: "1234" passes, "123"
        // fails, and "12\xC1345" fails on "345"; any other character, or nothing left after
        // stripping, keeps false.
        if (code.matches("[\\d\\xC1]+")) {
            // split drops trailing empty parts, while a leading \xC1 gives an empty first part of
            // length 0, which counts as even.
            String[] parts = code.split("\\xC1");
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].length() % 2 == 0) {
                    flag = true;
                } else {
                    flag = false;
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * 创建并且设置帮助信息
     */
    @Override
    protected void setHelpInfro() {
        String helpMessage = "";

        // An unrecognised node key leaves the help text empty, yet the dialog is still shown.
        if (nodeKey.equals("Start A")) {
            helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128ManualEntryA.helpMessage");
        } else if (nodeKey.equals("Start B")) {
            helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128ManualEntryB.helpMessage");
        } else if (nodeKey.equals("Start C")) {
            helpMessage = getResourceMessage("com.bc.plugins.Code128.Code128ManualEntryC.helpMessage");
        }

        BarcodeHelpDialog helpDialog = new BarcodeHelpDialog(ApplicationContext.getMainWindow());
        helpDialog.setTextMessage(helpMessage);

        // The dialog is given the main input field.
        helpDialog.setMainData(getJftfMainData());
        CommonUtils.toCenterOwner(helpDialog);
        helpDialog.setVisible(true);
    }
}
