// Stand-in for tc4revival's aspect registry: the real one cannot be had here.
package tc4revival.aspect;

public final class TCAspects {
    private static final AspectCatalog CATALOG = new AspectCatalog(
            "aer:ffff7e terra:56c000 ignis:ff5a01 aqua:3cd4fc ordo:d5d4ec perditio:404040",
            "vacuos=aer+perditio lux=aer+ignis tempestas=aer+aqua motus=aer+ordo herba=terra+aqua vitreus=terra+ordo"
            + " potentia=ordo+ignis permutatio=motus+aqua metallum=terra+vitreus tenebrae=vacuos+lux"
            + " vinculum=motus+perditio volatus=aer+motus iter=motus+terra praecantatio=vacuos+potentia"
            + " auram=praecantatio+aer vitium=praecantatio+perditio alienis=vacuos+tenebrae mortuus=herba+perditio"
            + " exanimis=motus+mortuus sano=herba+ordo venenum=aqua+mortuus bestia=motus+herba corpus=mortuus+bestia"
            + " spiritus=herba+mortuus fames=herba+vacuos limus=herba+aqua arbor=aer+herba cognitio=ignis+spiritus"
            + " sensus=aer+spiritus humanus=bestia+cognitio instrumentum=humanus+ordo messis=herba+humanus"
            + " meto=messis+instrumentum machina=motus+instrumentum perfodio=humanus+terra"
            + " fabrico=humanus+instrumentum pannus=instrumentum+bestia telum=instrumentum+perditio");

    public static AspectCatalog catalog() { return CATALOG; }
    private TCAspects() {}
}
