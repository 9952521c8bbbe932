/*
 * Supplies fixed Russian choice lists for examination fields: the constructor passes each string
 * key and its option array to the inherited fillModel, so all lists exist as soon as an instance
 * is built.
 */
package unnamed;

import ru.medsoftpro.util.FillerListModel;

public class ExaminationOptions extends FillerListModel {

    public ExaminationOptions() {
        super();
        fillModel("OBJECT_COLLECT", new String[]{"моча", "кровь"});
        fillModel("PUPIL", new String[]{"сужены", "средней величины",
            "расширены"});
        fillModel("LIGHT_REACTION", new String[]{"живая", "вялая", "отсутствует"});
        fillModel("SCLERA", new String[]{"обычной окраски", "иньецированы"});
        fillModel("ROMBERG1", new String[]{"устойчив", "неустойчив"});        
        // ROMBERG1 and ROMBERG2 get identical but separate arrays, so each key owns its own list.
        fillModel("ROMBERG2", new String[]{"устойчив", "неустойчив"});
        fillModel("TASHEN", new String[]{"менее 10 секунд", "более 10 секунд"});
        fillModel("PRECISION_MOVE", new String[]{"выполняет уверенно", "замедленны", "затруднены"});
        fillModel("VERDICT", new String[]{"состояние опьянения не установлено",
            "установлено состояние опьянения",
            "от медицинского освидетельствования освидетельствуемый отказался"});

    }

}
