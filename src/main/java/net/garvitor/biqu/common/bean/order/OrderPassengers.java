package net.garvitor.biqu.common.bean.order;

import java.util.List;

/**
 * Read-only passenger on an order. opts holds the per-ticket refund state for this passenger.
 */
public class OrderPassengers {
    private String name;//旅客姓名
    private String fname;//姓
    private String lname;//名
    /**
     * type and sex are returned as raw codes. Only ctype is turned into a label by its getter.
     */
    private String type;//类型 1成人 2儿童  3婴儿
    private String sex; //性别 1:男    2:女
    private String nationality;//国籍代码
    private String cnationality;//国籍
    private String cno;//证件号
    private String ctype;//证件类型 1:护照    2:港澳通行证    3:身份证   4:军官证    5:士兵证    6:台胞证  7其他    8:台湾通行证  9:回乡证
    private String cexpiry;//证件过期时间 yyyy-MM-dd
    private String birthday;//生日 yyyy-MM-dd
    private String phone;//电话
    private List<OptPassenger> opts;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getSex() {
        return sex;
    }

    public String getCno() {
        return cno;
    }

    public String getCtype() {
        // A ctype that is null, empty or not a number is treated as an unknown code,
        // so callers get the default label.
        String s = "";
        int code;
        try {
            code = Integer.parseInt(ctype);
        } catch (NumberFormatException e) {
            code = 0;
        }
        switch (code) {
            case 1: {
                s = "护照";
                break;
            }
            case 2: {
                s = "港澳通行证";
                break;
            }
            case 3: {
                s = "身份证";
                break;
            }
            case 4: {
                s = "军官证";
                break;
            }
            case 5: {
                s = "士兵证";
                break;
            }
            case 6: {
                s = "台胞证";
                break;
            }
            // Code 7 and every unknown code both give the same "其他" label, so the two cannot be
            // told apart from the result.
            case 7: {
                s = "其他";
                break;
            }
            case 8: {
                s = "台湾通行证";
                break;
            }
            case 9: {
                s = "回乡证";
                break;
            }
            default:
                s = "其他";
        }
        return s;
    }

    public String getCexpiry() {
        return cexpiry;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCnationality() {
        return cnationality;
    }

    public List<OptPassenger> getOpts() {
        return opts;
    }
}
